/*
 * Carries the Amazon AdError of a failed bid as a BidResult value.
 */
package pellevan.saykit.core;

import com.amazon.device.ads.AdError;

import org.jetbrains.annotations.NotNull;

public final class AdErrorResult implements BidResult {

    @NotNull
    public final AdError error;

    public AdErrorResult(@NotNull AdError adError) {
        this.error = adError;
    }
}
