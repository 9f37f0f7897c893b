// Stand-in for Google Mobile Ads' InterstitialAd (the SDK is not served here): a request fills at once,
// and show() uses the ad up and reports its closing to the listener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private boolean loaded;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Loaded at once here; the real ad loads over the network and reports through its listener.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Here show() only posts onAdClosed; the real ad first opens a full-screen activity.
     */
    public void show() {
        if (!loaded) return;
        loaded = false;
        // Callers set the listener right after show(), so the closing is reported later.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onAdClosed();
            }
        });
    }
}
