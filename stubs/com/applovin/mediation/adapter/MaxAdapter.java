// Stand-in for AppLovin MAX's base of a mediation adapter: its versions and its teardown.
package com.applovin.mediation.adapter;

public interface MaxAdapter {
    String getSdkVersion();

    String getAdapterVersion();

    void onDestroy();
}
