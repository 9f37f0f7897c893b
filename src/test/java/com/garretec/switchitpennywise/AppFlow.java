package com.garretec.switchitpennywise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

/** Runs the app as a device would: a new process's statics, started activities launched in turn. */
public abstract class AppFlow {

    @Before
    public void newProcess() throws Exception {
        // An hour long: the shadow doubles its pending events each time a looping player restarts.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // Frames come as the clock goes on, rather than each frame moving the clock.
        ShadowChoreographer.setPaused(true);
        // Statics outlive a test in the same JVM, so each one is reset to the value a newly
        // started process would have.
        AssetLoader.isLoaded = false;
        AdmobApplication.isLoadedAdmob = false;
        AdmobApplication.isShowAds = false;
        AdmobApplication.isShowRate = false;
        // isAdTimer is not public, so it is reset through reflection.
        staticField(AdmobApplication.class, "isAdTimer").set(null, false);
        GameMenuActivity.currentLevel = 1;
    }

    /**
     * The field is made accessible, so private statics can be read or set with get(null) and
     * set(null, value).
     */
    static Field staticField(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Whether AssetLoader's sound pool has played the given sound. */
    static boolean played(int resId) throws ReflectiveOperationException {
        return shadowOf((SoundPool) staticField(AssetLoader.class, "soundPool").get(null)).wasResourcePlayed(resId);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets time pass in steps shorter than a frame, so that frames keep coming as on a device. */
    static void idle(long millis) {
        // Steps of at most 10 ms: 25 ms runs as 10, 10 and 5. The final idle() then runs whatever
        // became due at the end.
        for (long left = millis; left > 0; left -= 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, left)));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> ActivityController<T> start(Class<T> type) {
        // setup() takes the activity through create, start and resume, so its views are ready to
        // be clicked.
        return Robolectric.buildActivity(type, new Intent(app(), type)).setup();
    }

    /** Launches the activity that the given one started last, as the system would. */
    static <T extends Activity> ActivityController<T> launch(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so a started activity can be
        // launched only once. It gives null when nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup();
    }

    static <T extends Activity> T next(Activity from, Class<T> expected) {
        return launch(from, expected).get();
    }

    /** From the level menu, with levels up to enabledLevels unlocked, to a round of the given level. */
    static ActivityController<GameActivity> round(int enabledLevels, int level) {
        // commit() writes synchronously, so the menu reads the unlocked levels when it is created.
        app().getSharedPreferences("com.garretec.it", 0).edit().putInt("EnableLevels", enabledLevels).commit();
        GameMenuActivity menu = start(GameMenuActivity.class).get();
        // Level buttons have the ids level1 to level9 and are looked up by name.
        click(menu, menu.getResources().getIdentifier("level" + level, "id", menu.getPackageName()));
        RulesActivity rules = next(menu, RulesActivity.class);
        click(rules, R.id.startLevelButton);
        return launch(rules, GameActivity.class);
    }

    /** Whether the round shows a scary picture; fails on a picture that is not the level's. */
    static boolean scary(GameActivity game) {
        String name = picture(game, R.id.gamePicture);
        // A picture belongs to the level when its name matches, as "y_img_4_lvl_2" does on level
        // 2. Only names starting with "n" count as scary here.
        if (name == null || !name.matches("[ny]_img_\\d+_lvl_" + GameMenuActivity.currentLevel)) {
            throw new AssertionError("not a picture of the level: " + name);
        }
        return name.startsWith("n");
    }

    /** Presses Stay on normal pictures until a scary one shows. */
    static void stayUntilScary(GameActivity game) {
        while (!scary(game)) click(game, R.id.stayButtonID);
    }

    /** Runs from the given number of scary pictures, staying on the normal ones. */
    static void pass(GameActivity game, int passes) {
        // Each pass presses Stay zero or more times, then presses Run once.
        for (int i = 0; i < passes; i++) {
            stayUntilScary(game);
            click(game, R.id.runButtonID);
        }
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick returns false when no listener took the click.
        if (!view.performClick()) throw new AssertionError("nothing handled the click");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The name of the drawable that a view shows, or null. */
    static String picture(Activity activity, int id) {
        // A drawable that was not created from a resource gives 0, which is returned as null.
        int resId = shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
        return resId == 0 ? null : activity.getResources().getResourceEntryName(resId);
    }
}
