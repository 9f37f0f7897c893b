/*
 * Shows the end-of-round screen, choosing its message and buttons from
 * GameActivity.currentGameOverState. A win either unlocks the next level through GameMenuActivity
 * or marks the whole game as finished. Each loss state plays a fading image through
 * loserLoverAnimation. Every exit (replay, menu, next level, back) goes through showAdsAndGo. That
 * method may show the interstitial prepared in onCreate, then resets AdmobApplication's ad flag
 * and timer once the ad is closed.
 */
package com.garretec.switchitpennywise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class GameOverActivity extends AppCompatActivity {

    ImageView loserLover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game_over);

        getSupportActionBar().hide();

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // This load step comes before the typefaces are read below, and the isLoaded guard runs it
        // only while that flag is false.
        if (!AssetLoader.isLoaded) AssetLoader.loadAssets(getApplicationContext());

        // The interstitial is created and requested here so that showAdsAndGo may find it loaded
        // by the time the player leaves.
        AdmobApplication.createWallAd(this);
        AdmobApplication.requestNewInterstitial();

        TextView gameOverText = (TextView) findViewById(R.id.gameOverText);
        TextView warningText = (TextView) findViewById(R.id.gameOverWarningText);
        LinearLayout gameOverNote = (LinearLayout) findViewById(R.id.gameOverNote);
        // Hidden by default; only the RUN case makes this note visible.
        gameOverNote.setVisibility(View.GONE);
        Button replayButton = (Button) findViewById(R.id.replayButtonID);
        Button menuButton = (Button) findViewById(R.id.menuButtonID);
        Button nextLevelButton = (Button) findViewById(R.id.nextLevelButton);
        // INVISIBLE keeps the button's layout space, unlike GONE; only a win before the last level
        // shows it.
        nextLevelButton.setVisibility(View.INVISIBLE);
        loserLover = (ImageView) findViewById(R.id.loserLover);
        loserLover.setVisibility(View.GONE);

        replayButton.setTypeface(AssetLoader.scaryFont2);
        menuButton.setTypeface(AssetLoader.scaryFont2);
        gameOverText.setTypeface(AssetLoader.scaryFont);
        warningText.setTypeface(AssetLoader.scaryFont);
        nextLevelButton.setTypeface(AssetLoader.scaryFont);

        // There is no default branch, so any other state leaves the text as laid out and every
        // optional view hidden.
        switch (GameActivity.currentGameOverState) {
            case TIMEOUT:
                gameOverText.setText(R.string.game_over_timeout);
                loserLoverAnimation();
                break;
            case RUN:
                gameOverText.setText(R.string.game_over_run);
                gameOverNote.setVisibility(View.VISIBLE);
                loserLoverAnimation();
                break;
            case STAY:
                gameOverText.setText(R.string.game_over_stay);
                loserLoverAnimation();
                break;
            case WIN:
                // If more levels remain, the next one is unlocked and offered. On the last level
                // the game is flagged as finished and no next-level button appears.
                if (!GameMenuActivity.isLastLevel()) {
                    GameMenuActivity.addEnableLevels();
                    gameOverText.setText(R.string.game_over_win_level);
                    nextLevelButton.setVisibility(View.VISIBLE);
                } else {
                    GameMenuActivity.setGameOver(true);
                    gameOverText.setText(R.string.game_over_win_game);
                }
                break;
        }
    }

    /**
     * The image is shown only between the animation's start and end callbacks, so it is GONE again
     * once the fade finishes.
     */
    public void loserLoverAnimation() {
        Animation loserLoverAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_anim);
        loserLover.startAnimation(loserLoverAnim);
        loserLoverAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                loserLover.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                loserLover.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void replayLevel(View v) {
        showAdsAndGo(RulesActivity.class);
    }

    public void menuButton(View v) {
        showAdsAndGo(GameMenuActivity.class);
    }

    public void nextLevel(View v) {
        // The click sound plays only when no ad is pending.
        if (!AdmobApplication.isShowAds) AssetLoader.playClickSound();
        // The level selection is moved forward before the same RulesActivity used by replayLevel
        // is opened.
        GameMenuActivity.setNextLevel();
        showAdsAndGo(RulesActivity.class);
    }

    /**
     * There are three paths. With ads due and one loaded, the ad is shown over the target screen.
     * With ads due but none loaded, a new request is made and the app navigates without waiting.
     * With no ads due, it simply navigates.
     */
    private void showAdsAndGo(final Class<?> goToClass) {
        if (AdmobApplication.isShowAds) {
            if (AdmobApplication.isAdLoaded()) {
                // The target is started and this screen finished before the ad is displayed, so
                // closing the ad reveals the target.
                Intent intent = new Intent(getApplicationContext(), goToClass);
                startActivity(intent);
                finish();
                AdmobApplication.displayLoadedAd();
                AdmobApplication.mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // After the ad closes, the flag is cleared, the ad timer restarts and the
                        // next interstitial is requested.
                        super.onAdClosed();
                        AdmobApplication.isShowAds = false;
                        AdmobApplication.startAdTimer();
                        AdmobApplication.requestNewInterstitial();
                    }
                });

            } else {
                AdmobApplication.requestNewInterstitial();
                Intent intent = new Intent(getApplicationContext(), goToClass);
                startActivity(intent);
                finish();
            }
        } else {
            Intent intent = new Intent(getApplicationContext(), goToClass);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the menu button, including the possible ad.
        showAdsAndGo(GameMenuActivity.class);

    }
}
