/*
 * Covers the slide screen after a splash that routes here because one product is saved as owned.
 * The first two taps each change the background, request an ad and hide the next button for a
 * while. The third tap opens a pay dialog whose buttons buy through the billing stub. Once a
 * second product is owned, a tap shows an ad and opens no new dialog. performClick calls the
 * listener even while the button is GONE, so these taps do not wait for it to reappear.
 */
package com.dralelin.sanboxragdollsgame2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dralelin.sanboxragdollsgame2.ads.UnityHelp;
import com.dralelin.sanboxragdollsgame2.inap.Config;
import com.dralelin.sanboxragdollsgame2.inap.MySharedPre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SliderActivityTest {
    private static SliderActivity openFromSplash() {
        // Only this product is saved, which is enough for the splash to start SliderActivity. The
        // later test still gets the pay dialog with it owned.
        MySharedPre.savePurchaseItemValueToPref(RuntimeEnvironment.getApplication(), Config.PRODUCT_ID_IAP, true);
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        splash.btn_1_next.performClick();
        SliderActivity slides = Robolectric.buildActivity(SliderActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Lets 3200 ms of main-looper time pass so timers started during setup have fired before
        // any assertion.
        idle(3200);
        return slides;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Zeroes timeLoad, taps next and expects the value to be nonzero afterwards, the sign that
     * UnityHelp recorded an ad as shown.
     */
    private static void tapAndExpectAnAd(SliderActivity slides) {
        UnityHelp.timeLoad = 0;
        slides.btn_slide_next.performClick();
        assertNotEquals(0, UnityHelp.timeLoad);
    }

    @Test
    public void firstTwoTapsSwitchTheSlideAskForAnAdAndHideNextForAWhile() {
        SliderActivity slides = openFromSplash();
        assertEquals(View.VISIBLE, slides.btn_slide_next.getVisibility());
        slides.onBackPressed();
        assertFalse(slides.isFinishing());

        tapAndExpectAnAd(slides);
        assertEquals(R.drawable.img_3, shadowOf(slides.rootView.getBackground()).getCreatedFromResId());
        // The button hides right after the tap and is visible again 2400 ms later.
        assertEquals(View.GONE, slides.btn_slide_next.getVisibility());
        idle(2400);
        assertEquals(View.VISIBLE, slides.btn_slide_next.getVisibility());

        tapAndExpectAnAd(slides);
        assertEquals(R.drawable.img_1, shadowOf(slides.rootView.getBackground()).getCreatedFromResId());
    }

    @Test
    public void laterTapsOpenThePayDialogUntilSomethingIsOwned() {
        SliderActivity slides = openFromSplash();
        slides.btn_slide_next.performClick();
        slides.btn_slide_next.performClick();
        slides.btn_slide_next.performClick();
        // The third tap is the first to open a dialog, fetched here as the most recent one
        // Robolectric saw.
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());

        pay.findViewById(R.id.btn_trial).performClick();
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
        // Saving this product changes two things. The second dialog button reports "Already
        // Purchased" instead of opening a flow. The tap at the end shows an ad with no new dialog,
        // as assertSame checks.
        MySharedPre.savePurchaseItemValueToPref(slides, Config.PRODUCT_ID_IAP_3, true);
        pay.findViewById(R.id.btn_trial_2).performClick();
        assertEquals("iap.sanbox.3 is Already Purchased", ShadowToast.getTextOfLatestToast());

        UnityHelp.timeLoad = 0;
        TextView noThanks = pay.findViewById(R.id.clos_dia);
        assertEquals("No Thank", noThanks.getText().toString());
        noThanks.performClick();
        assertFalse(pay.isShowing());
        assertNotEquals(0, UnityHelp.timeLoad);

        tapAndExpectAnAd(slides);
        assertSame(pay, ShadowDialog.getLatestDialog());
    }
}
