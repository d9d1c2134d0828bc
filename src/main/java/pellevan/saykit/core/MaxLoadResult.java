/*
 * LoadResult carrying a loaded MaxAd with an optional MaxError, revenue and extras list, all final
 * and set in one constructor.
 */
package pellevan.saykit.core;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MaxLoadResult implements LoadResult {

    @NotNull
    public final MaxAd ad;

    @Nullable
    public final MaxError error;

    @Nullable
    public final List extras;

    @Nullable
    public final Float revenue;

    /**
     * The ad is required even when an error is present, while revenue and extras may be null.
     */
    public MaxLoadResult(@Nullable MaxError maxError, @NotNull MaxAd maxAd, @Nullable Float f, @Nullable List list) {
        this.error = maxError;
        this.ad = maxAd;
        this.revenue = f;
        this.extras = list;
    }
}
