// Stand-in for the Adjust SDK's adid read callback, com.adjust.sdk.OnAdidReadListener.
package com.adjust.sdk;

public interface OnAdidReadListener {
    void onAdidRead(String adid);
}
