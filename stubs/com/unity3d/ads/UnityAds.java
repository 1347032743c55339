package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity Ads SDK (3.x API): it shows no real ad; not the real library. Once
 * initialised every placement is ready, and a shown ad starts and completes at once; showing over
 * a finishing activity fails.
 */
public class UnityAds {
    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static boolean initialized;

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        initialized = true;
        listener.onInitializationComplete();
    }

    public static boolean isReady(String placementId) {
        return initialized;
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        if (activity.isFinishing()) {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.INVALID_ARGUMENT, "The activity is finishing");
            return;
        }
        for (IUnityAdsListener adsListener : listeners) {
            adsListener.onUnityAdsStart(placementId);
        }
        listener.onUnityAdsShowStart(placementId);
        for (IUnityAdsListener adsListener : listeners) {
            adsListener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
        listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
    }

    public enum FinishState { COMPLETED }

    public enum UnityAdsError {}

    public enum UnityAdsInitializationError {}

    public enum UnityAdsShowError { INVALID_ARGUMENT }

    public enum UnityAdsShowCompletionState { COMPLETED }
}
