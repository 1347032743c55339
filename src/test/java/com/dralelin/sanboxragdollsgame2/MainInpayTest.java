/*
 * Drives MainInpay and its ContinueDialog through their buttons. The billing stub holds no
 * purchases here, so a launched flow always ends in "Purchase Canceled". A saved flag is expected
 * to stop a purchase before any flow runs, with an "Already Purchased" toast instead.
 * UnityHelp.timeLoad is reset to zero before the dialog is closed, so a nonzero value afterwards
 * shows that an ad was shown.
 */
package com.dralelin.sanboxragdollsgame2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.dralelin.sanboxragdollsgame2.ads.UnityHelp;
import com.dralelin.sanboxragdollsgame2.inap.Config;
import com.dralelin.sanboxragdollsgame2.inap.MySharedPre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainInpayTest {
    /**
     * Starts MainInpay with the exact intent the splash started, so the screen receives whatever
     * the splash put in it instead of a bare launch intent.
     */
    static MainInpay openFromSplash() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        splash.btn_1_next.performClick();
        return Robolectric.buildActivity(MainInpay.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsItsViewsAndItsButtonsBuyThroughTheStore() {
        MainInpay pay = openFromSplash();
        // The root view is expected to be the first child of the content frame, which means it was
        // set as the content view directly.
        assertEquals(pay.rootView, ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0));
        for (View view : new View[]{pay.btnContinue, pay.btnFreeview, pay.btnClose, pay.ln_banner}) {
            assertNotNull(view.getBackground());
        }
        pay.onBackPressed();
        assertFalse(pay.isFinishing());

        pay.btnContinue.performClick();
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
        // The flag is saved after setup, so the next click must read it at click time, not at
        // startup, to produce the "Already Purchased" toast.
        MySharedPre.savePurchaseItemValueToPref(pay, Config.PRODUCT_ID_IAP_2, true);
        pay.btnFreeview.performClick();
        assertEquals("iap.sanbox.2 is Already Purchased", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeOpensTheDialogWhoseButtonsBuyAndWhoseCloseShowsAnAdThenTheSlides() {
        MainInpay pay = openFromSplash();
        pay.btnClose.performClick();
        ContinueDialog dialog = pay.dialogContinue;
        assertTrue(dialog.isShowing());
        View screen = dialog.getWindow().getDecorView();

        MySharedPre.savePurchaseItemValueToPref(pay, Config.PRODUCT_ID_IAP, true);
        parentOfText(screen, "TRY FOR FREE").performClick();
        assertEquals("iap.sanbox.1 is Already Purchased", ShadowToast.getTextOfLatestToast());
        parentOfText(screen, "1 MONTH $14.99").performClick();
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());

        // Zeroing timeLoad first makes the later nonzero assertion prove that an ad was shown
        // during this close.
        UnityHelp.timeLoad = 0;
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The close control is taken as the last child of the dialog's root layout, so reordering
        // that layout would make this click hit a different view.
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertFalse(dialog.isShowing());
        assertNotEquals(0, UnityHelp.timeLoad);
        assertEquals(SliderActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }

    /**
     * Returns the parent of the first view whose text contains the given string, compared
     * case-insensitively by TextView. get(0) throws IndexOutOfBoundsException when no view
     * matches.
     */
    private static View parentOfText(View screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (View) found.get(0).getParent();
    }
}
