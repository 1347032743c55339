package com.unity3d.ads;

/** Stand-in for the Unity Ads SDK (3.x API): it shows no real ad; not the real library. */
public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
