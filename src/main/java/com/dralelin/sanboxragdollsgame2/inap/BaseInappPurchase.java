/*
 * Connects to Google Play Billing for three one-time products and mirrors what the user owns into
 * boolean preference flags through MySharedPre, keyed by product id. The constructor connects, and
 * once setup succeeds it processes the cached purchases and rewrites every flag. paymentInapp
 * picks a product by index, stops if its flag is already set, and starts the purchase flow,
 * reconnecting first if needed. Results of that flow come back to onPurchasesUpdated, which hands
 * them to handlePurchases to verify, acknowledge and record. The context passed in must be an
 * Activity for the purchase flow to launch.
 */
package com.dralelin.sanboxragdollsgame2.inap;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BaseInappPurchase implements PurchasesUpdatedListener {
    private BillingClient billingClient;
    /**
     * The position in this list is the index paymentInapp takes: 0 is PRODUCT_ID_IAP, 1 is
     * PRODUCT_ID_IAP_2 and 2 is PRODUCT_ID_IAP_3. The same positions link purchase results back to
     * their ids.
     */
    private static ArrayList<String> purchaseItemIDs = new ArrayList<String>() {{
        add(Config.PRODUCT_ID_IAP);
        add(Config.PRODUCT_ID_IAP_2);
        add(Config.PRODUCT_ID_IAP_3);
    }};
    /**
     * Used for Toasts and preference access, and cast to Activity to launch the purchase flow.
     */
    Context context;

    public BaseInappPurchase(Context context) {
        this.context = context;
        initBilling(context);
    }

    /**
     * payment must be 0, 1 or 2; other values make the list throw IndexOutOfBoundsException. A set
     * flag ends the call with a Toast, so an owned product is not offered again.
     */
    public void paymentInapp(final int payment) {
        if (MySharedPre.getPurchaseItemValueFromPref(context, purchaseItemIDs.get(payment))) {
            Toast.makeText(context, purchaseItemIDs.get(payment) + " is Already Purchased", Toast.LENGTH_SHORT).show();
            return;
        }

        // If the client is not ready, a new client is built and connected, and the purchase starts
        // only if that setup returns OK; otherwise a Toast shows the debug message.
        if (billingClient.isReady()) {
            initiatePurchase(purchaseItemIDs.get(payment));
        } else {
            //else reconnect service
            billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        initiatePurchase(purchaseItemIDs.get(payment));
                    } else {
                        Toast.makeText(context, "Error 9" + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        }

    }

    /**
     * Starts the first connection; setup runs asynchronously, so the flags are brought up to date
     * only some time after the constructor returns.
     */
    private void initBilling(final Context context) {
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Reads the purchases the billing client keeps locally. handlePurchases runs
                    // first so that valid, unacknowledged ones get acknowledged.
                    List<Purchase> allPurchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
                    if (allPurchases != null && allPurchases.size() > 0) {
                        handlePurchases(allPurchases);
                    }
                    // Collects the list positions seen in the cached purchases, so that ids with
                    // no purchase can be reset below. Example: a PURCHASED iap.sanbox.2 gives
                    // position 1 and sets its flag true, while positions 0 and 2 are absent and
                    // get false.
                    ArrayList<Integer> purchasedItemCount = new ArrayList<>();
                    if (allPurchases != null && allPurchases.size() > 0) {
                        for (Purchase p : allPurchases) {
                            int id = purchaseItemIDs.indexOf(p.getSku());
                            if (id > -1) {
                                purchasedItemCount.add(id);
                                // Any state other than PURCHASED, such as PENDING, writes false.
                                if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    MySharedPre.savePurchaseItemValueToPref(context, purchaseItemIDs.get(id), true);
                                } else {
                                    MySharedPre.savePurchaseItemValueToPref(context, purchaseItemIDs.get(id), false);
                                }
                            }
                        }
                        //if we have unpurchased id
                        for (int i = 0; i < purchaseItemIDs.size(); i++) {
                            if (purchasedItemCount.indexOf(i) == -1)
                                MySharedPre.savePurchaseItemValueToPref(context, purchaseItemIDs.get(i), false);
                        }
                    } else {
                        // No cached purchases at all: every product flag is reset to false.
                        for (String itemID : purchaseItemIDs) {
                            MySharedPre.savePurchaseItemValueToPref(context, itemID, false);
                        }
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Method to initiate Purchase.
     *
     * @param PRODUCT_ID id of the item to buy
     */
    private void initiatePurchase(final String PRODUCT_ID) {
        // Looks up the product's details first because the purchase flow needs a SkuDetails
        // object, not just the id; only the first result is used, and the flow opens on the
        // Activity behind context.
        List<String> skuList = new ArrayList<>();
        skuList.add(PRODUCT_ID);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // Process the result.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                        billingClient.launchBillingFlow((Activity) context, flowParams);
                    } else {
                        // An OK response with no details means no product matched the id; the user
                        // sees a Toast and nothing else happens.
                        Toast.makeText(context, "Purchase Item " + PRODUCT_ID + " not Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, " Error r" + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Method to handle Purchases
     *
     * @param purchases list of purchases
     */
    void handlePurchases(List<Purchase> purchases) {
        // Purchases whose product id is not in the list are ignored. PURCHASED ones must pass the
        // signature check, then are acknowledged if needed and flagged true; PENDING only shows a
        // Toast and leaves the flag as it was; UNSPECIFIED_STATE sets the flag false.
        for (Purchase purchase : purchases) {
            final int index = purchaseItemIDs.indexOf(purchase.getSku());
            if (index > -1) {
                //if item is purchased
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // Checks the raw purchase JSON against its signature with the key in
                    // Config.BASE64; a failing purchase is skipped and its flag is left unchanged.
                    if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                        Toast.makeText(context, "Error : Invalid Purchase", Toast.LENGTH_SHORT).show();
                        continue;
                    }
                    // else purchase is valid
                    //if item is purchased and not acknowledged
                    if (!purchase.isAcknowledged()) {
                        // The flag is set only in the OK callback, once the store has recorded the
                        // acknowledgement; index is final so the callback can still use it after
                        // the loop has moved on.
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                                    //Purchase Successful
                                    //Provide Purchased Item to user
                                    MySharedPre.savePurchaseItemValueToPref(context, purchaseItemIDs.get(index), true);
                                    Toast.makeText(context, purchaseItemIDs.get(index) + " Item Purchased", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        //else item is purchased and also acknowledged
                        if (!MySharedPre.getPurchaseItemValueFromPref(context, purchaseItemIDs.get(index))) {
                            //Provide Purchased Item to user
                            MySharedPre.savePurchaseItemValueToPref(context, purchaseItemIDs.get(index), true);
                            Toast.makeText(context, purchaseItemIDs.get(index) + " Item Purchased.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    Toast.makeText(context, purchaseItemIDs.get(index) + " Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                    MySharedPre.savePurchaseItemValueToPref(context, purchaseItemIDs.get(index), false);
                    Toast.makeText(context, purchaseItemIDs.get(index) + " Purchase Status Unknown", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Verifying the Signature after Purchase is made
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        try {
            // An IOException from Security.verifyPurchase counts as an invalid signature, so the
            // purchase is not granted.
            return Security.verifyPurchase(Config.BASE64, signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Ends whichever client is current, including one rebuilt by paymentInapp.
     */
    public void onDestroy() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Called by the billing client after a purchase flow; an OK result with a list goes
        // straight to handlePurchases.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Already owned: the local cache is read again so the owned item is acknowledged and
            // flagged as if it had just been bought.
            List<Purchase> allPurchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
            if (allPurchases != null) {
                handlePurchases(allPurchases);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(context, "Purchase Canceled", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Error 3" + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
