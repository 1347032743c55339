/*
 * Tests how the in-app purchase screen brings its saved ownership flags in line with the billing
 * stub's owned list, both when it connects and when purchase updates arrive. Each test fills
 * BillingClient.ownedPurchases, the static list that the stub's queryPurchases copies and that
 * launchBillingFlow searches. Each test then reads the saved result back through MySharedPre for
 * the running application. The purchases carry a signature that the tests expect to be rejected.
 */
package com.dralelin.sanboxragdollsgame2;

import static com.dralelin.sanboxragdollsgame2.inap.Config.PRODUCT_ID_IAP;
import static com.dralelin.sanboxragdollsgame2.inap.Config.PRODUCT_ID_IAP_2;
import static com.dralelin.sanboxragdollsgame2.inap.Config.PRODUCT_ID_IAP_3;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.dralelin.sanboxragdollsgame2.inap.MySharedPre;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseInappPurchaseTest {
    /**
     * ownedPurchases is static, so it outlives a test; without this clearing, purchases added in
     * one test would leak into the next one's queries and billing flows.
     */
    @After
    public void emptyTheStore() {
        BillingClient.ownedPurchases.clear();
    }

    /**
     * Builds the JSON that the Purchase stub parses, with the given productId and purchaseState
     * and a fixed token; the signature string is the same for every purchase built here.
     */
    private static Purchase purchase(String sku, int state) throws JSONException {
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":" + state + ",\"purchaseToken\":\"token\"}", "c2lnbmF0dXJl");
    }

    private static boolean owned(String sku) {
        return MySharedPre.getPurchaseItemValueFromPref(RuntimeEnvironment.getApplication(), sku);
    }

    @Test
    public void connectMirrorsTheStoreAndAnItemTheStoreHoldsIsQueriedAgain() throws Exception {
        // The flag is saved before the store holds this product, so the false expected after setup
        // shows that connecting overwrites a saved flag the store does not back.
        MySharedPre.savePurchaseItemValueToPref(RuntimeEnvironment.getApplication(), PRODUCT_ID_IAP_3, true);
        BillingClient.ownedPurchases.add(purchase(PRODUCT_ID_IAP, Purchase.PurchaseState.PURCHASED));
        BillingClient.ownedPurchases.add(purchase(PRODUCT_ID_IAP_2, Purchase.PurchaseState.PENDING));
        MainInpay pay = Robolectric.buildActivity(MainInpay.class).setup().get();
        assertTrue(owned(PRODUCT_ID_IAP));
        assertFalse(owned(PRODUCT_ID_IAP_2));
        assertFalse(owned(PRODUCT_ID_IAP_3));
        // The connection during setup is expected to raise this toast even though the purchased
        // product still ends up owned.
        assertTrue(ShadowToast.showedToast("Error : Invalid Purchase"));

        int toasts = ShadowToast.shownToastCount();
        // The store holds this product, so the stub's launchBillingFlow answers ITEM_ALREADY_OWNED
        // and then calls the listener with a null list; the test expects exactly two toasts from
        // this click, the last one the pending message.
        pay.btnFreeview.performClick();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("iap.sanbox.2 Purchase is Pending. Please complete Transaction", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseUpdatesAreCheckedAndAnUpdateWithoutPurchasesIsAnError() throws Exception {
        MainInpay pay = Robolectric.buildActivity(MainInpay.class).setup().get();
        MySharedPre.savePurchaseItemValueToPref(pay, PRODUCT_ID_IAP_3, true);
        BillingResult ok = new BillingResult(BillingClient.BillingResponseCode.OK, "");
        // The update reports OK but carries unverifiable data. The PURCHASED item is expected to
        // stay unowned, and the UNSPECIFIED_STATE item is expected to lose its saved flag and
        // produce the unknown-status toast.
        pay.pur.onPurchasesUpdated(ok, Arrays.asList(purchase(PRODUCT_ID_IAP, Purchase.PurchaseState.PURCHASED),
                purchase(PRODUCT_ID_IAP_3, Purchase.PurchaseState.UNSPECIFIED_STATE)));
        assertTrue(ShadowToast.showedToast("Error : Invalid Purchase"));
        assertFalse(owned(PRODUCT_ID_IAP));
        assertFalse(owned(PRODUCT_ID_IAP_3));
        assertEquals("iap.sanbox.3 Purchase Status Unknown", ShadowToast.getTextOfLatestToast());

        // An OK result whose purchase list is null is expected to be reported as an error rather
        // than ignored.
        pay.pur.onPurchasesUpdated(ok, null);
        assertEquals("Error 3", ShadowToast.getTextOfLatestToast());
    }
}
