package com.garretec.switchitpennywise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;


import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

/** Runs the app as a device would: a new process's statics, started activities launched in turn. */
public abstract class AppFlow {

    @Before
    public void newProcess() throws Exception {
        // An hour long: the shadow doubles its pending events each time a looping player restarts.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        AssetLoader.isLoaded = false;
        AdmobApplication.isLoadedAdmob = false;
        AdmobApplication.isShowAds = false;
        AdmobApplication.isShowRate = false;
        staticField(AdmobApplication.class, "isAdTimer").set(null, false);
        GameMenuActivity.currentLevel = 1;
    }

    static Field staticField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static SoundPool soundPool() throws Exception {
        return (SoundPool) staticField(AssetLoader.class, "soundPool").get(null);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends Activity> ActivityController<T> start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(app(), type)).setup();
    }

    /** Launches the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (!view.performClick()) throw new AssertionError("nothing handled the click");
    }

    /** The name of the drawable that a view shows, or null. */
    static String picture(Activity activity, int id) {
        int resId = shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
        return resId == 0 ? null : activity.getResources().getResourceEntryName(resId);
    }
}
