/*
 * Runs the splash screen. It seeds the preference defaults, flips the launch-ad flag, loads assets
 * and requests an interstitial. After the delay it applies the saved language and opens
 * HomeActivity. If the flag is set and an ad is ready, it shows that ad, otherwise it starts the
 * ad timer straight away.
 */
package com.garretec.switchitpennywise;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    /**
     * 4000 ms, so the splash stays for four seconds.
     */
    private static int SPLASH_TIME_OUT = 4000;

    private static SharedPreferences sPref;
    private static SharedPreferences.Editor prefEditor;

    private TextView loader;

    Locale myLocale;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        getSupportActionBar().hide();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        sPref = getSharedPreferences("com.garretec.it", MODE_PRIVATE);
        prefEditor = sPref.edit();

        // A missing or zero value becomes 1, so at least one level is enabled.
        if (sPref.getInt("EnableLevels", 0) == 0) prefEditor.putInt("EnableLevels", 1);
        if (!sPref.getBoolean("isGameOver", false)) prefEditor.putBoolean("isGameOver", false);

        // Toggle the launch ad flag on every start
        if (sPref.getBoolean("showAds", true)) prefEditor.putBoolean("showAds", false);
        else prefEditor.putBoolean("showAds", true);

        // One apply commits all the writes above; the in-memory values are readable immediately.
        prefEditor.apply();


        if (!AssetLoader.isLoaded) AssetLoader.loadAssets(getApplicationContext());

        loader = (TextView) findViewById(R.id.loadingTextView);

        loader.setTypeface(AssetLoader.scaryFont2);

        AdmobApplication.createWallAd(this);
        AdmobApplication.requestNewInterstitial();

        // The Handler is created on the main thread, so run executes there after SPLASH_TIME_OUT.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing is started once the user has left the splash screen.
                if (isFinishing()) {
                    return;
                }
                // On a first launch the missing flag reads true and is flipped to false, so no
                // launch ad appears. The next launch flips it back to true and shows an ad if one
                // has loaded.
                if (sPref.getBoolean("showAds", false) && AdmobApplication.isAdLoaded()) {
                    AssetLoader.changeLocalTypeface(sPref.getString("Language", "en"));
                    setLocale(sPref.getString("Language", "en"));
                    finish();
                    AdmobApplication.displayLoadedAd();
                    AdmobApplication.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // In this branch the ad timer starts only when the ad closes; the else
                            // branch starts it immediately.
                            AdmobApplication.startAdTimer();
                            AdmobApplication.requestNewInterstitial();
                        }
                    });
                } else {
                    AdmobApplication.requestNewInterstitial();
                    AdmobApplication.startAdTimer();
                    AssetLoader.changeLocalTypeface(sPref.getString("Language", "en"));
                    setLocale(sPref.getString("Language", "en"));
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Unlike HomeActivity's version, this one does not save the language. It only applies the
     * stored value and opens HomeActivity.
     */
    public void setLocale(String lang) {
        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        Intent refresh = new Intent(this, HomeActivity.class);
        startActivity(refresh);
    }

}
