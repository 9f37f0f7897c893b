/*
 * Loads the game's short sounds, a looping ambience track and two display typefaces into static
 * fields, then plays or swaps them on demand. loadAssets must run first, because the play, pause
 * and stop methods and changeLocalTypeface dereference soundPool, horrorAmbience and loadContext.
 * Each short sound is stored as the sample ID that SoundPool.load returns, and play later takes
 * that ID. isLoaded turns true only after every asset has been created.
 */
package com.garretec.switchitpennywise;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import java.util.Random;

public class AssetLoader extends Application {

    /**
     * Caps how many SoundPool streams can play at the same time.
     */
    static final int SOUND_POOL_MAX = 5;

    public static boolean isLoaded = false;

    private static int clickSound;
    private static int laughSound1;
    private static int laughSound2;
    private static int laughSound3;
    private static int laughSound4;
    private static int laughSound5;
    private static int nextSlideSound;
    private static int screamSound;

    private static MediaPlayer horrorAmbience;

    private static SoundPool soundPool;
    private static AudioAttributes audioAttributes;

    /**
     * Kept so that changeLocalTypeface can reach the assets after loading.
     */
    private static Context loadContext;

    public static Typeface scaryFont;
    public static Typeface scaryFont2;


    public static void loadAssets(Context context) {
        loadContext = context;

        // SoundPool.Builder and AudioAttributes exist only from API 21, so older devices use the
        // constructor with STREAM_MUSIC.
        if (Build.VERSION.SDK_INT >= 21) {
            audioAttributes = new AudioAttributes.Builder().
                    setUsage(AudioAttributes.USAGE_GAME).
                    setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).
                    setMaxStreams(SOUND_POOL_MAX).build();
        } else {
            soundPool = new SoundPool(SOUND_POOL_MAX, AudioManager.STREAM_MUSIC, 0);
        }
        // SoundPool loads samples asynchronously, so a play call made before a sample has finished
        // loading may produce no sound.
        nextSlideSound = soundPool.load(context, R.raw.next_slide_1, 1);
        screamSound = soundPool.load(context, R.raw.scream_1, 1);
        clickSound = soundPool.load(context, R.raw.click_7, 1);
        laughSound1 = soundPool.load(context, R.raw.laugh_1, 1);
        laughSound2 = soundPool.load(context, R.raw.laugh_2, 1);
        laughSound3 = soundPool.load(context, R.raw.laugh_3, 1);
        laughSound4 = soundPool.load(context, R.raw.laugh_4, 1);
        laughSound5 = soundPool.load(context, R.raw.laugh_5, 1);

        // MediaPlayer.create returns a prepared player, so start can be called on it directly.
        horrorAmbience = MediaPlayer.create(context, R.raw.horror_ambience_1);
        horrorAmbience.setLooping(true);

        // Both fonts start as the same file whatever the language; a call to changeLocalTypeface
        // is needed to get the two different fonts.
        scaryFont = Typeface.createFromAsset(context.getAssets(), "fonts/DK-Face-Your-Fears.otf");
        scaryFont2 = Typeface.createFromAsset(context.getAssets(), "fonts/DK-Face-Your-Fears.otf");

        isLoaded = true;
    }

    /**
     * "ru" keeps the same font in both fields, while any other language gets two different fonts.
     */
    public static void changeLocalTypeface(String lang) {

        if(lang.equals("ru")) {
            scaryFont = Typeface.createFromAsset(loadContext.getAssets(), "fonts/DK-Face-Your-Fears.otf");
            scaryFont2 = Typeface.createFromAsset(loadContext.getAssets(), "fonts/DK-Face-Your-Fears.otf");
        } else {
            scaryFont = Typeface.createFromAsset(loadContext.getAssets(), "fonts/shlop rg.ttf");
            scaryFont2 = Typeface.createFromAsset(loadContext.getAssets(), "fonts/MYSCARS_.TTF");
        }

    }



    public static void playHorrorAmbience() {
        if (!horrorAmbience.isPlaying()) horrorAmbience.start();
    }

    public static void pauseHorrorAmbience() {
        if(horrorAmbience.isPlaying()) horrorAmbience.pause();
    }

    /**
     * Rewinds to the start so the next play begins from the top; when the track is already paused,
     * its position is kept.
     */
    public static void stopHorrorAmbience() {
        if (horrorAmbience.isPlaying()) {
            horrorAmbience.pause();
            horrorAmbience.seekTo(0);
        }
    }

    public static void playNextSlideSound(){
        // Arguments are left and right volume 1, priority 1, loop 0 for a single play, and rate 1
        // for normal speed.
        soundPool.play(nextSlideSound, 1f, 1f, 1, 0, 1f);
    }

    public static void playScreamSound(){
        soundPool.play(screamSound, 1f, 1f, 1, 0, 1f);
    }

    public static void playClickSound(){
        Log.i("ClickSound", ""+clickSound);
        soundPool.play(clickSound, 1f, 1f, 1, 0, 1f);
    }

    public static void playLaughSound(){
        Random rand = new Random();
        // nextInt(5) gives 0 to 4, so indexLaugh ranges 1 to 5; for example 0 plays laugh 1 and 4
        // plays laugh 5.
        int indexLaugh = rand.nextInt(5)+1;
        if(indexLaugh==1) { soundPool.play(laughSound1, 1f, 1f, 1, 0, 1f); }
        else if (indexLaugh==2) { soundPool.play(laughSound2, 1f, 1f, 1, 0, 1f); }
        else if (indexLaugh==3) { soundPool.play(laughSound3, 1f, 1f, 1, 0, 1f); }
        else if (indexLaugh==4) { soundPool.play(laughSound4, 1f, 1f, 1, 0, 1f); }
        else if (indexLaugh==5) { soundPool.play(laughSound5, 1f, 1f, 1, 0, 1f); }
        else soundPool.play(laughSound1, 1f, 1f, 1, 0, 1f);
    }
}
