package com.android.billingclient.api;

/** Stand-in for the Play Billing client (3.x API), for a store that takes no payment; not the real library. */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
