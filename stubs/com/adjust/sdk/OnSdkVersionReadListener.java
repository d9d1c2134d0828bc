// Stand-in for the Adjust SDK's SDK version read callback, com.adjust.sdk.OnSdkVersionReadListener.
package com.adjust.sdk;

public interface OnSdkVersionReadListener {
    void onSdkVersionRead(String sdkVersion);
}
