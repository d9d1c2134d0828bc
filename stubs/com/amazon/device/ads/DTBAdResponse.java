// Stand-in for Amazon APS's bid response: its impression URL.
package com.amazon.device.ads;

public final class DTBAdResponse {
    private final String impressionUrl;

    public DTBAdResponse(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }
}
