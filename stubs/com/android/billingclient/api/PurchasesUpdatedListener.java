package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Play Billing client (3.x API), for a store that takes no payment; not the real library. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
