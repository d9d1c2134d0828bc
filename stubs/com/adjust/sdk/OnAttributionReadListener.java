// Stand-in for the Adjust SDK's attribution read callback, com.adjust.sdk.OnAttributionReadListener.
package com.adjust.sdk;

public interface OnAttributionReadListener {
    void onAttributionRead(AdjustAttribution attribution);
}
