/*
 * Checks the splash screen. Its next button stays hidden until a timer on the main looper fires,
 * the back key does not close it, and the next button routes by what the saved flags say is owned.
 * The two activities built in this test share the application's saved flags, so the flag saved at
 * the end changes where the second one goes.
 */
package com.dralelin.sanboxragdollsgame2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dralelin.sanboxragdollsgame2.inap.Config;
import com.dralelin.sanboxragdollsgame2.inap.MySharedPre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void nextShowsAfterTheTimerAndRoutesByWhatIsOwned() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotEquals(View.VISIBLE, splash.btn_1_next.getVisibility());
        // Robolectric's main looper only runs posted work when idled, so 3200 ms of simulated time
        // must pass before the button can be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
        assertEquals(View.VISIBLE, splash.btn_1_next.getVisibility());
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        splash.btn_1_next.performClick();
        assertEquals(MainInpay.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Setting this one flag is expected to send the next screen to SliderActivity instead of
        // MainInpay.
        MySharedPre.savePurchaseItemValueToPref(splash, Config.PRODUCT_ID_IAP_3, true);
        MainActivity owner = Robolectric.buildActivity(MainActivity.class).setup().get();
        owner.btn_1_next.performClick();
        assertEquals(SliderActivity.class.getName(), shadowOf(owner).getNextStartedActivity().getComponent().getClassName());
        assertTrue(owner.isFinishing());
    }
}
