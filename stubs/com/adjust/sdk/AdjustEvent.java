// Stand-in for an Adjust SDK event, com.adjust.sdk.AdjustEvent.
package com.adjust.sdk;

public final class AdjustEvent {
    public final String eventToken;
    public String orderId;
    public Double revenue;
    public String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Stores any pair; the Adjust SDK rejects a negative revenue or a missing currency.
     */
    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}
