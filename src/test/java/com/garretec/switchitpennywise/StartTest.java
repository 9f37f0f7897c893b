/*
 * Checks the splash screen, the home screen and the language choice. It covers the defaults
 * written on first start, the splash moving on at 4 s, and when the interstitial shows. It also
 * covers the three-minute timer that turns ads and the rate button on, ambience playing with the
 * home screen, and the language cycle.
 */
package com.garretec.switchitpennywise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppFlow {

    @Test
    public void firstStartSetsDefaultsAndOpensHome() throws Exception {
        // The defaults are read back with opposite fallbacks (0, true, true), which proves each
        // value was written.
        MainActivity splash = start(MainActivity.class).get();
        SharedPreferences prefs = app().getSharedPreferences("com.garretec.it", 0);
        assertEquals(1, prefs.getInt("EnableLevels", 0));
        assertFalse(prefs.getBoolean("isGameOver", true));
        assertFalse(prefs.getBoolean("showAds", true));
        // The splash loads the assets and uses the second font.
        assertTrue(((TextView) splash.findViewById(R.id.loadingTextView)).getTypeface() == AssetLoader.scaryFont2);

        // The splash moves on to home between 3.9 and 4.1 s.
        idle(3900);
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        idle(200);
        assertTrue(splash.isFinishing());
        HomeActivity home = next(splash, HomeActivity.class);
        assertEquals("Play", text(home, R.id.buttonPlay));
        // Rate stays hidden until the timer fires.
        assertEquals(View.GONE, home.findViewById(R.id.buttonRate).getVisibility());

        home.onBackPressed();
        assertTrue(home.isFinishing());
        // Back on home shows the interstitial, which uses up the loaded ad.
        assertFalse("the interstitial was shown", AdmobApplication.isAdLoaded());
        idle(100);
        // The closing arrives in a posted message, and once it runs the next ad is loaded.
        assertTrue("and requested again once closed", AdmobApplication.isAdLoaded());
    }

    @Test
    public void secondStartShowsTheInterstitialAndTheTimerBringsRate() throws Exception {
        // A saved showAds marks a later start, on which the splash shows the interstitial.
        app().getSharedPreferences("com.garretec.it", 0).edit().putBoolean("showAds", false).commit();
        long started = SystemClock.uptimeMillis();
        MainActivity splash = start(MainActivity.class).get();
        assertTrue(AdmobApplication.isAdLoaded());
        // Runs right after the splash's own 4 s task, before the ad's closing is reported.
        boolean[] loadedAfterSplash = {true};
        // Messages due at the same time run in posting order, so this check runs right after the
        // splash's task, which was posted during setup.
        new Handler(Looper.getMainLooper()).postAtTime(
                () -> loadedAfterSplash[0] = AdmobApplication.isAdLoaded(), started + 4000);
        idle(4000);
        assertFalse("the interstitial was shown", loadedAfterSplash[0]);
        HomeActivity home = next(splash, HomeActivity.class);
        assertEquals(View.GONE, home.findViewById(R.id.buttonRate).getVisibility());
        assertTrue("requested again once closed", AdmobApplication.isAdLoaded());

        // The timer fires between 183 and 184 s after the splash started.
        idle(3 * 60 * 1000 - 1000);
        assertFalse(AdmobApplication.isShowRate);
        idle(1000);
        assertTrue(AdmobApplication.isShowAds);
        assertTrue(AdmobApplication.isShowRate);

        // A home screen created after the timer shows Rate.
        home = start(HomeActivity.class).get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.buttonRate).getVisibility());
        click(home, R.id.buttonRate);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.garretec.switchitpennywise", store.getDataString());
    }

    @Test
    public void homePlaysAmbienceAndPlayOpensTheMenuWithAClick() throws Exception {
        ActivityController<HomeActivity> controller = start(HomeActivity.class);
        HomeActivity home = controller.get();
        // Ambience plays while home is resumed and stops on pause.
        MediaPlayer ambience = (MediaPlayer) staticField(AssetLoader.class, "horrorAmbience").get(null);
        assertTrue(ambience.isPlaying());
        controller.pause();
        assertFalse(ambience.isPlaying());
        controller.resume();
        assertTrue(ambience.isPlaying());

        click(home, R.id.buttonPlay);
        assertTrue(played(R.raw.click_7));
        assertTrue(home.isFinishing());
        next(home, GameMenuActivity.class);
    }

    @Test
    public void languageCyclesAndTheNextStartAppliesIt() throws Exception {
        SharedPreferences prefs = app().getSharedPreferences("com.garretec.it", 0);
        HomeActivity home = start(HomeActivity.class).get();
        // Kept to check that Russian swaps in a different font.
        Object englishFont = AssetLoader.scaryFont2;

        // Each press saves the next of en, ru and es in turn and reopens home in that language.
        click(home, R.id.buttonLanguage);
        assertEquals("ru", prefs.getString("Language", null));
        assertTrue(home.isFinishing());
        home = next(home, HomeActivity.class);
        assertEquals("Играть", text(home, R.id.buttonPlay));
        assertEquals("Русский", text(home, R.id.buttonLanguage));
        assertNotSame(englishFont, AssetLoader.scaryFont2);
        assertTrue(((Button) home.findViewById(R.id.buttonPlay)).getTypeface() == AssetLoader.scaryFont2);

        click(home, R.id.buttonLanguage);
        assertEquals("es", prefs.getString("Language", null));
        home = next(home, HomeActivity.class);
        assertEquals("Jugar", text(home, R.id.buttonPlay));

        click(home, R.id.buttonLanguage);
        assertEquals("en", prefs.getString("Language", null));
        assertEquals("Play", text(next(home, HomeActivity.class), R.id.buttonPlay));

        // A language saved before start is applied by the splash.
        prefs.edit().putString("Language", "es").commit();
        MainActivity splash = start(MainActivity.class).get();
        idle(4000);
        assertEquals("Empezar", next(splash, HomeActivity.class).getString(R.string.button_start));
    }
}
