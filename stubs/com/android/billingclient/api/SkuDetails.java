package com.android.billingclient.api;

/** Stand-in for the Play Billing client (3.x API), for a store that takes no payment; not the real library. */
public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
