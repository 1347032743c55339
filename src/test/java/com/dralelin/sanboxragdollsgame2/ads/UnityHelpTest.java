/*
 * Checks UnityHelp.showAd against the Unity Ads stub, which completes a shown ad at once on the
 * calling thread. The callback runs every time. timeLoad is set when an ad is actually shown and
 * is left unchanged by a second call made straight after, or by a show that fails.
 */
package com.dralelin.sanboxragdollsgame2.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dralelin.sanboxragdollsgame2.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityHelpTest {
    @Test
    public void anAdIsShownAndCalledBackThenNoneInsideTheGap() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        boolean[] closed = new boolean[2];
        UnityHelp.timeLoad = 0;
        UnityHelp.getInstance().showAd(splash, () -> closed[0] = true);
        assertTrue(closed[0]);
        long shownAt = UnityHelp.timeLoad;
        assertNotEquals(0, shownAt);

        // This call comes right after the first one and is expected to skip the ad: the callback
        // still runs, but timeLoad keeps its first value.
        UnityHelp.getInstance().showAd(splash, () -> closed[1] = true);
        assertTrue(closed[1]);
        assertEquals(shownAt, UnityHelp.timeLoad);
    }

    @Test
    public void aFailedShowCallsBackAndLeavesTheGapFree() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Finishing the activity makes the stub's show report a failure. The callback must still
        // run, and timeLoad stays 0, so the next call may show an ad.
        splash.finish();
        boolean[] closed = new boolean[1];
        UnityHelp.timeLoad = 0;
        UnityHelp.getInstance().showAd(splash, () -> closed[0] = true);
        assertTrue(closed[0]);
        assertEquals(0, UnityHelp.timeLoad);
    }
}
