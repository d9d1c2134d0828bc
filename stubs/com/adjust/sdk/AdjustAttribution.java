// Stand-in for the Adjust SDK's attribution record, com.adjust.sdk.AdjustAttribution.
package com.adjust.sdk;

public final class AdjustAttribution {
    public String adgroup;
    public String campaign;
    public String clickLabel;
    /** NaN when there is no cost. */
    public Double costAmount = Double.NaN;
    public String costCurrency;
    public String costType;
    public String creative;
    public String fbInstallReferrer;
    public String network;
    public String trackerName;
    public String trackerToken;
}
