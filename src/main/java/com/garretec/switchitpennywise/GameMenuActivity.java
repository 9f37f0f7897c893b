/*
 * Level selection screen: onCreate reads how many levels are unlocked from shared preferences,
 * enables the buttons level1 up to that count, and colours the newest one differently unless the
 * stored game-over flag is set. Picking a level stores its tag in the static currentLevel and
 * opens RulesActivity. The static helpers let other screens unlock and advance levels, but they
 * use sPref and prefEditor, which only onCreate assigns.
 */
package com.garretec.switchitpennywise;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import static com.garretec.switchitpennywise.AssetLoader.isLoaded;
import static com.garretec.switchitpennywise.AssetLoader.scaryFont;
import static com.garretec.switchitpennywise.AssetLoader.scaryFont2;

public class GameMenuActivity extends AppCompatActivity {

    /**
     * Static so the static helpers can reach the preferences; only onCreate assigns it.
     */
    private static SharedPreferences sPref;
    private static SharedPreferences.Editor prefEditor;

    /**
     * Read by GameActivity as the level to play; being static, it carries the choice between
     * screens.
     */
    public static int currentLevel = 1;
    public static int countOfLevels = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_game_menu);
        getSupportActionBar().hide();
        sPref = getSharedPreferences("com.garretec.it", MODE_PRIVATE);
        prefEditor = sPref.edit();

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        if(!isLoaded) {
            AssetLoader.loadAssets(this.getApplicationContext());
        }

        Button backButton = (Button) findViewById(R.id.backButtonMenu);
        backButton.setTypeface(scaryFont2);

        int enabledLevels = getEnableLevels();

        // Buttons are found by id name, so ids must run level1, level2 and so on; with 3 unlocked,
        // level1 to level3 are enabled and level3 gets colorBlood.
        for(int i = 0; i < enabledLevels; i++){
            int resID = getResources().getIdentifier("level"+(i+1), "id", getPackageName());
            Button unlockLevel = (Button) findViewById(resID);
            unlockLevel.setEnabled(true);
            if(!isGameOver() && i+1 == enabledLevels){
                setButtonBackgroundColor(unlockLevel, R.color.colorBlood);
            }else {
                setButtonBackgroundColor(unlockLevel, R.color.colorBloodPass);
            }
            unlockLevel.setTextColor(getResources().getColor(R.color.colorWhite));
            unlockLevel.setTypeface(scaryFont);
        }
    }

    public void setButtonBackgroundColor(Button button, int colorBG){
        // Only on API 21 with an AppCompatButton is the colour set directly; otherwise the colour
        // resource is set as a background drawable through ViewCompat.
        if( Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton )
        {
            ((AppCompatButton) button).setBackgroundColor(getResources().getColor(colorBG));
        }
        else
        {
            ViewCompat.setBackground(button, getResources().getDrawable(colorBG));
        }
    }


    public void chooseLevel(View view) {
        AssetLoader.playClickSound();
        // Each level button's tag must hold its number as text; anything else throws
        // NumberFormatException.
        currentLevel = Integer.parseInt(view.getTag().toString());
        Intent intent = new Intent(getApplicationContext(), RulesActivity.class);
        startActivity(intent);
        finish();
    }

    public void backButton(View view){
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Unlocks one more level only when the level played is the highest unlocked, capped at
     * countOfLevels: unlocked 3 and currentLevel 3 stores 4, currentLevel 2 changes nothing, and
     * at 9 nothing is stored.
     */
    public static void addEnableLevels(){
        if(currentLevel == getEnableLevels()) {
            int levelsEnabled = getEnableLevels() + 1;
            if(levelsEnabled <= countOfLevels) {
                prefEditor.putInt("EnableLevels", levelsEnabled).apply();
            }
        }
    }

    /**
     * Advances only into an unlocked level, so after a win on the top level addEnableLevels must
     * run first for this to move on.
     */
    public static void setNextLevel(){
        if((currentLevel + 1) <= getEnableLevels()){
            currentLevel++;
        }
    }

    public static boolean isLastLevel(){
        return currentLevel == countOfLevels;
    }

    /**
     * Defaults to 1 when nothing is stored; if sPref is still null the NullPointerException is
     * caught and all countOfLevels levels are reported.
     */
    public static int getEnableLevels(){
        int levels=1;
        try {

            levels = sPref.getInt("EnableLevels", 1);
        }catch (NullPointerException e){
            e.printStackTrace();
            levels = countOfLevels;
        }
        return levels;
    }

    /**
     * Unlike getEnableLevels, this and setGameOver throw when onCreate has not yet assigned the
     * preferences.
     */
    public static boolean isGameOver(){
        return sPref.getBoolean("isGameOver",false);
    }

    public static void setGameOver(boolean isGO){
        prefEditor.putBoolean("isGameOver",isGO).apply();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AssetLoader.playHorrorAmbience();
        Log.i("onResume", "GAME MENU");

    }

    @Override
    protected void onPause() {
        super.onPause();
        AssetLoader.pauseHorrorAmbience();
        Log.i("onPause", "GAME MENU");
    }
}
