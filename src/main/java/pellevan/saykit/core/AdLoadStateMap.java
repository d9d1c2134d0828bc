/*
 * Maps each AppLovin AdLoadState ordinal to a dense switch index: AD_LOADED to 1, FAILED_TO_LOAD
 * to 2, any other state to 0.
 */
package pellevan.saykit.core;

import com.applovin.mediation.MaxNetworkResponseInfo;

public abstract class AdLoadStateMap {
    public static final int[] $SwitchMap$com$applovin$mediation$MaxNetworkResponseInfo$AdLoadState;

    static {
        int[] ordinals = new int[MaxNetworkResponseInfo.AdLoadState.values().length];
        try {
            ordinals[MaxNetworkResponseInfo.AdLoadState.AD_LOADED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$applovin$mediation$MaxNetworkResponseInfo$AdLoadState = ordinals;
    }
}
