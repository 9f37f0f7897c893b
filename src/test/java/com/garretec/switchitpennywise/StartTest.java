package com.garretec.switchitpennywise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppFlow {

    @Test
    public void firstStartSetsDefaultsAndOpensHome() throws Exception {
        MainActivity splash = start(MainActivity.class).get();
        SharedPreferences prefs = app().getSharedPreferences("com.garretec.it", 0);
        assertEquals(1, prefs.getInt("EnableLevels", 0));
        assertFalse(prefs.getBoolean("isGameOver", true));
        assertFalse(prefs.getBoolean("showAds", true));
        assertTrue(AssetLoader.isLoaded);

        idle(4000);
        assertTrue(splash.isFinishing());
        HomeActivity home = next(splash, HomeActivity.class);
        assertEquals("Play", ((android.widget.Button) home.findViewById(R.id.buttonPlay)).getText().toString());
    }
}
