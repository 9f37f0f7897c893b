/*
 * Shows the rules screen for the level held in GameMenuActivity.currentLevel, full screen with no
 * title or action bar, in fonts held by AssetLoader. startLevel plays a click and swaps this
 * screen for GameActivity, and Back swaps it for GameMenuActivity. Both finish it, so it never
 * stays under the next screen.
 */
package com.garretec.switchitpennywise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * Rules screen shown before a round of GameMenuActivity.currentLevel; its button starts the round.
 */
public class RulesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android refuses window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_rules);

        getSupportActionBar().hide();

        // Covers a process that starts here rather than at the splash, so the fonts below are in
        // place.
        if (!AssetLoader.isLoaded) AssetLoader.loadAssets(getApplicationContext());

        TextView levelText = (TextView) findViewById(R.id.rulesLevelText);
        TextView rulesText = (TextView) findViewById(R.id.rulesText);
        Button startButton = (Button) findViewById(R.id.startLevelButton);

        // Fills the level number into text_rules_level, so level 2 gives "Level 2", as MenuTest
        // checks.
        levelText.setText(getString(R.string.text_rules_level, GameMenuActivity.currentLevel));

        levelText.setTypeface(AssetLoader.scaryFont);
        rulesText.setTypeface(AssetLoader.scaryFont2);
        startButton.setTypeface(AssetLoader.scaryFont2);
    }

    public void startLevel(View v) {
        AssetLoader.playClickSound();
        Intent intent = new Intent(getApplicationContext(), GameActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), GameMenuActivity.class);
        startActivity(intent);
        finish();
    }
}
