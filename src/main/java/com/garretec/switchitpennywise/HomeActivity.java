/*
 * Builds the home screen with the saved language and the shared fonts. Language changes cycle
 * through en, ru and es. Each change saves the choice, updates the resource locale, starts a fresh
 * HomeActivity and finishes the current one, so the new instance reads the new value in onCreate.
 * Back press shows a loaded interstitial before leaving. Ambient sound follows resume and pause.
 */
package com.garretec.switchitpennywise;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;

import java.util.Locale;

/**
 * Start screen with play, language and rate buttons; the chosen language is stored under
 * "Language" in the "com.garretec.it" preferences.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * These are static and reassigned in every onCreate, so they point at the last created
     * instance's preferences.
     */
    private static SharedPreferences sPref;
    private static SharedPreferences.Editor prefEditor;

    /**
     * The "en" default is replaced in onCreate by the stored language, which itself falls back to
     * "en".
     */
    private String currentLang = "en";
    Locale myLocale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);

        getSupportActionBar().hide();

        sPref = getSharedPreferences("com.garretec.it", MODE_PRIVATE);
        prefEditor = sPref.edit();

        if (!AssetLoader.isLoaded) AssetLoader.loadAssets(getApplicationContext());

        AdmobApplication.createWallAd(this);
        AdmobApplication.requestNewInterstitial();

        currentLang = sPref.getString("Language", "en");

        TextView mainText = (TextView) findViewById(R.id.mainText);
        TextView subText = (TextView) findViewById(R.id.subText);
        Button buttonPlay = (Button) findViewById(R.id.buttonPlay);
        Button buttonLang = (Button) findViewById(R.id.buttonLanguage);
        Button buttonRate = (Button) findViewById(R.id.buttonRate);

        mainText.setTypeface(AssetLoader.scaryFont);
        subText.setTypeface(AssetLoader.scaryFont);
        buttonPlay.setTypeface(AssetLoader.scaryFont2);
        buttonLang.setTypeface(AssetLoader.scaryFont2);
        buttonRate.setTypeface(AssetLoader.scaryFont);

        // Visibility is changed only when the flag is set; otherwise the layout's own setting
        // stays.
        if (AdmobApplication.isShowRate) buttonRate.setVisibility(View.VISIBLE);
    }

    public void startGame(View v) {
        AssetLoader.playClickSound();
        Intent intent = new Intent(getApplicationContext(), GameMenuActivity.class);
        startActivity(intent);
        finish();
    }

    public void rateGame(View v) {
        // The store app's market scheme is tried first. If no app handles it, the same details
        // page opens over https instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + "com.garretec.switchitpennywise")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + "com.garretec.switchitpennywise")));
        }
    }

    public void changeLanguage(View v) {
        AssetLoader.playClickSound();

        // The order is en, then ru, then es, then back to en. Any other stored value also resets
        // to en.
        if (currentLang.equals("en")) {
            AssetLoader.changeLocalTypeface("ru");
            setLocale("ru");
        } else if (currentLang.equals("ru")) {
            AssetLoader.changeLocalTypeface("es");
            setLocale("es");
        } else {
            AssetLoader.changeLocalTypeface("en");
            setLocale("en");
        }
        // setLocale has already started a new HomeActivity, so finishing leaves only that
        // instance, built with the new locale.
        finish();
    }

    public void setLocale(String lang) {
        // apply updates the in-memory preferences at once, so the new HomeActivity's getString
        // sees the choice even before it is written to disk.
        prefEditor.putString("Language", lang).apply();
        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        // Strings looked up through these Resources afterwards use the new language.
        res.updateConfiguration(conf, dm);
        Intent refresh = new Intent(this, HomeActivity.class);
        startActivity(refresh);
    }

    @Override
    public void onBackPressed() {
        // If an ad is loaded, it is shown and the app leaves at once, with a new request made when
        // the ad closes. Otherwise a request is made and the screen simply finishes.
        if (AdmobApplication.isAdLoaded()) {
            AdmobApplication.displayLoadedAd();
            finish();
            AdmobApplication.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdmobApplication.requestNewInterstitial();
                }
            });
        } else {
            AdmobApplication.requestNewInterstitial();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This start of the ambience is paired with the pause in onPause, so it stops whenever the
        // screen leaves the foreground.
        AssetLoader.playHorrorAmbience();
        Log.i("onResume", "MENU");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AssetLoader.pauseHorrorAmbience();
        Log.i("onPause", "MENU");
    }
}
