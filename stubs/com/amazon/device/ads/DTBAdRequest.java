// Stand-in for Amazon APS's bid request. There is no bid server to ask, so every request answers, on the main
// thread, with no fill.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

public final class DTBAdRequest {
    private DTBAdSize[] sizes = new DTBAdSize[0];

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    public void loadAd(DTBAdCallback callback) {
        AdError error = new AdError(AdError.ErrorCode.NO_FILL, "No bid for " + Arrays.toString(sizes) + ": stand-in without a bid server");
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(error));
    }
}
