// Stand-in for the AppLovin SDK's configuration handed over at initialisation: only the country code.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
    private final String countryCode;

    public AppLovinSdkConfiguration(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
