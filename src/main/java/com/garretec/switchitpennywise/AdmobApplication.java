/*
 * Keeps one shared interstitial ad and the flags that gate ads and the rate prompt in static
 * state. createWallAd must run before requestNewInterstitial, isAdLoaded or displayLoadedAd, since
 * those dereference mInterstitialAd. startAdTimer turns isShowAds and isShowRate on once a delay
 * has passed.
 */
package com.garretec.switchitpennywise;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobApplication {
    public static InterstitialAd mInterstitialAd;
    public static boolean isShowAds = false;
    public static boolean isShowRate = false;
    public static boolean isLoadedAdmob = false;
    private static boolean isAdTimer = false;
    /**
     * 1000*180 = 180000 milliseconds, so the timer waits three minutes.
     */
    private static int AD_TIME_OUT = 1000*180;


    public static void createWallAd(Context context){
        // Later calls do nothing, so the ad stays bound to the first context passed in.
        if(!isLoadedAdmob) {

            mInterstitialAd = new InterstitialAd(context);

            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            isLoadedAdmob = true;
        }
    }

    public static void requestNewInterstitial() {
        // A new request is sent only while no ad is loaded.
        if(!isAdLoaded()){
            mInterstitialAd.loadAd(new AdRequest.Builder().build());}
    }

    public static boolean isAdLoaded(){
        return mInterstitialAd.isLoaded();
    }

    public static void displayLoadedAd(){
        mInterstitialAd.show();
    }

    public static void startAdTimer() {
        // Only one delayed callback is pending at a time; run clears isAdTimer so a later call can
        // start another.
        if(!isAdTimer) {
            isAdTimer = true;

            // The no-argument Handler posts to the calling thread's Looper, so this must be called
            // from a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Once the delay has passed, allow ads and the rate prompt again
                    AdmobApplication.isShowAds = true;
                    isAdTimer = false;
                    isShowRate = true;
                }
            }, AD_TIME_OUT);
        }
    }

}
