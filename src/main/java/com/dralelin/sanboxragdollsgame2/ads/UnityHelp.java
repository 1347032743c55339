/*
 * Wraps the Unity Ads SDK in one lazily created shared instance: init registers a logging listener
 * and starts the SDK, and showAd later shows an interstitial or rewarded placement, picked at
 * random, on the calling activity. Shows are spaced by a cooldown kept in the static timeLoad. The
 * caller's callback runs when a show completes or fails, and at once when the show is skipped or
 * no ad is ready.
 */
package com.dralelin.sanboxragdollsgame2.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.util.Random;

public class UnityHelp {
    private static UnityHelp instance;

    public static UnityHelp getInstance() {
        if (instance == null) instance = new UnityHelp();
        return instance;
    }
    private boolean testMODE = false;
    private String idUnity = "YOUR_UNITY_GAME_ID";
    private String placementID = "Interstitial_Android";
    String TAG = "ADs";
    /**
     * timeLoad is the time in ms of the last started show, with 0 meaning none; TimeReload is the
     * 3000 ms gap required before the next one.
     */
    public static long timeLoad = 0, TimeReload = 3000;
    /**
     * Listener of the most recent started show; onUnityAdsShowComplete calls this field rather
     * than the listener captured by that show, so a later show replaces it.
     */
    private AdCalbackListener adCalbackListener;

    private UnityHelp() {
    }

    public void init(Context context) {
        try {
            // Added before initialize so that readiness reports for each placement reach the log
            // from the start.
            UnityAds.addListener(new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String p) {
                    Log.d(TAG, "onUnityAdsReady- " + p);
                }

                @Override
                public void onUnityAdsStart(String s) {

                }

                @Override
                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                }
            });
            UnityAds.initialize(context, idUnity, testMODE, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {
                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAd(final Context context, final AdCalbackListener adListener) {
        try {

            // Each call flips a coin: true picks the interstitial placement, false the rewarded
            // one, and the choice stays in placementID.
            Random r = new Random();
            boolean show = r.nextBoolean();
            if (show) {
                placementID = "Interstitial_Android";
            } else {
                placementID = "Rewarded_Android";
            }
            // Example: with timeLoad 10000 and now 12000, 10000 + 3000 = 13000 is not below now,
            // so the call is skipped; from 13001 on a show is tried. With timeLoad 0 any current
            // clock passes.
            if (timeLoad + TimeReload >= System.currentTimeMillis()) {
                // an ad was shown too recently
                adListener.onAdClosed();
            } else if (UnityAds.isReady(placementID)) {
                adCalbackListener = adListener;
                // Set before the show starts, so a second call within 3 s is skipped even while
                // this ad is still on screen.
                timeLoad = System.currentTimeMillis();
                // The context must be an Activity; any other context throws here, the catch below
                // prints it, and the callback is not called.
                UnityAds.show((Activity) context, placementID, new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
                        //failed: no ad was shown, so the gap is not taken and the caller goes on
                        Log.d(TAG, "inter_onUnityAdsShowFailure");
                        timeLoad = 0;
                        adListener.onAdClosed();
                    }

                    @Override
                    public void onUnityAdsShowStart(String s) {
                        Log.d(TAG, "inter_onUnityAdsShowStart");
                    }

                    @Override
                    public void onUnityAdsShowClick(String s) {
                        Log.d(TAG, "inter_onUnityAdsShowClick");
                    }

                    @Override
                    public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                        Log.d(TAG, "inter_onUnityAdsShowComplete");
                        if (adCalbackListener!=null) {
                            adCalbackListener.onAdClosed();
                        }

                    }
                });
            } else {
                // Placement not loaded yet: the caller goes on without an ad and no cooldown
                // starts.
                adListener.onAdClosed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface AdCalbackListener {
        void onAdClosed();
    }

}
