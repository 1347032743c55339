package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Play Billing client (3.x API), for a store that takes no payment; not the real library. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
