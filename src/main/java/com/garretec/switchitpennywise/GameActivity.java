/*
 * Runs one level of a timed choice game: each picture is either normal or scary, and the player
 * must press run on a scary one and stay on a normal one before a three-second CountDownTimer
 * ends. randomImage picks and shows each picture and restarts the timer. stayButton, runButton and
 * the timer's onFinish either advance by calling randomImage again or call gameOver, which after
 * one second routes to endGame or to a one-time continue offer paid for by a rewarded video. The
 * shared flags isGameOver, stageContinue, rewardContinue and isPause tie the button handlers to
 * the lifecycle methods, so onPause cancels the running timer and onResume decides whether to
 * resume, continue or leave.
 */
package com.garretec.switchitpennywise;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import static com.garretec.switchitpennywise.AssetLoader.isLoaded;
import static com.garretec.switchitpennywise.AssetLoader.scaryFont;
import static com.garretec.switchitpennywise.AssetLoader.scaryFont2;

public class GameActivity extends AppCompatActivity implements RewardedVideoAdListener {

    private static final String mobileAdsAppID = "ca-app-pub-0000000000000000~0000000000";
    private static final String rewardAdID = "ca-app-pub-0000000000000000/0000000000";

    public enum GameOverState{
        WIN,
        TIMEOUT,
        RUN,
        STAY
    }

    /**
     * Static so it stays readable after this activity finishes; gameOver writes it before its
     * one-second delay, and continueGame reads it to decide whether a scary picture was used up.
     */
    public static GameOverState currentGameOverState = GameOverState.TIMEOUT;

    private ConstraintLayout continueLayout;
    private Button continueButton;
    private Button noContinueButton;
    private TextView continueText;
    private TextView currentScoreText;
    private ObjectAnimator animationContinueTimer;
    private ProgressBar mProgressBarContinueTimer;

    private TextView timerText;
    private TextView levelText;
    private LinearLayout topBarLayout;

    private ImageView gamePicture;
    private ImageView scaryPicture;
    private Button backButton;
    private Button runButton;
    private Animation pictureShakeAnim;
    private Animation topBarShakeAnim;
    private Animation runButtonShakeAnim;
    private Animation shakeTwoAnim;
    private Animation blinkPicture;
    private String prefix;
    private int indexImg;

    private int level = 1;
    /**
     * Indexed by level - 1 for levels 1 to 9; each entry is how many distinct scary pictures
     * onCreate shuffles for that level, and it equals countsScaryLocations entry for entry, so a
     * level has as many scary pictures as passes needed.
     */
    private int[] levelScaryPictures = {15,15,16,20,24,26,28,32,34};
    /**
     * randomImage draws normal picture numbers from 1 up to this value, e.g. 1 to 8 on level 3.
     */
    private int[] levelNormalPictures = {15,15,8,10,12,13,14,16,17};
    /**
     * Counts pictures shown; while it is below 2 randomImage forces a normal picture, so the first
     * two pictures of a level are never scary.
     */
    private int currentLocation = 0;
    private int currentScaryLocations = 0;
    /**
     * Scary pictures the player must run from to win; randomImage compares currentScaryLocations
     * with the entry for level - 1.
     */
    private int[] countsScaryLocations = {15,15,16,20,24,26,28,32,34};

    private boolean isScary = true;
    private boolean isGameOver;
    private Float randFloat;
    private int randImg = 0;
    private int prevImg;
    private boolean prevIsScary;
    private CountDownTimer timer;
    private RewardedVideoAd mRewardedVideoAd;

    private Random rand;

    /**
     * Set by continueGame so that the first picture after a continue is forced normal.
     */
    private boolean isContinue = false;
    /**
     * Set by onRewarded and read by onResume and onRewardedVideoAdClosed; continueGame clears it
     * once play has resumed.
     */
    private boolean rewardContinue = false;
    /**
     * Once set, gameOver never offers the continue screen again in this game.
     */
    private boolean usedRewardContinue = false;
    /**
     * True while the continue screen is shown; the back and run handlers skip their shake then,
     * and the lifecycle methods pause and resume the progress bar instead of the game timer.
     */
    private boolean stageContinue = false;

    /**
     * Saved by stopAnimationContinueTimer so startAnimationContinueTimer can resume the bar from
     * the same point after a pause.
     */
    private long mCurrentPlayTimeContinueTimer = 0;

    /**
     * Needed because cancelling an Animator also calls onAnimationEnd; this flag keeps a cancel
     * from counting as the bar running out.
     */
    private boolean isAnimationContinueTimerCanceled = false;

    private boolean isPause = false;

    /**
     * Holds 1..N in random order; randomImage takes the entry at indexImg for each scary picture,
     * so scary pictures do not repeat within a level unless continueGame steps indexImg back.
     */
    Integer[] shuffledImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView or the window feature cannot be
        // applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_game);
        getSupportActionBar().hide();

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Skips reloading fonts and sounds when another screen has already loaded them in this
        // process.
        if(!isLoaded) {
            AssetLoader.loadAssets(this.getApplicationContext());
        }

        AdmobApplication.createWallAd(this);
        AdmobApplication.requestNewInterstitial();

        MobileAds.initialize(this, mobileAdsAppID);
        // Use an activity context to get the rewarded video instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        // Requested early so a video can be ready by the time gameOver checks isLoaded for the
        // continue offer.
        loadRewardedVideoAd();

        blinkPicture = AnimationUtils.loadAnimation(this,R.anim.blink_anim);

        // Each view gets its own Animation instance so that several can shake at once, as
        // onBackPressed does with the picture, top bar and run button.
        pictureShakeAnim = AnimationUtils.loadAnimation(this,R.anim.shake_anim);
        topBarShakeAnim = AnimationUtils.loadAnimation(this,R.anim.shake_anim);
        runButtonShakeAnim = AnimationUtils.loadAnimation(this,R.anim.shake_anim);
        shakeTwoAnim = AnimationUtils.loadAnimation(this, R.anim.shake_two_anim);

        continueLayout = (ConstraintLayout) findViewById(R.id.continueLayout);
        continueButton = (Button) findViewById(R.id.continueButton);
        noContinueButton = (Button) findViewById(R.id.noContinueButton);
        continueText = (TextView) findViewById(R.id.continueText);
        currentScoreText = (TextView) findViewById(R.id.currentScoreText);

        continueText.setTypeface(scaryFont);
        currentScoreText.setTypeface(scaryFont);
        continueButton.setTypeface(scaryFont2);
        noContinueButton.setTypeface(scaryFont2);


        mProgressBarContinueTimer = (ProgressBar) findViewById(R.id.progressBarContinueTimer);

        topBarLayout = (LinearLayout) findViewById(R.id.layout_top_bar);
        gamePicture = (ImageView) findViewById(R.id.gamePicture);
        scaryPicture = (ImageView) findViewById(R.id.scaryPicture);
        timerText = (TextView) findViewById(R.id.timerText);
        levelText = (TextView) findViewById(R.id.levelText);
        backButton = (Button) findViewById(R.id.backButtonGame);
        runButton = (Button) findViewById(R.id.runButtonID);

        timerText.setTypeface(scaryFont2);
        levelText.setTypeface(scaryFont2);
        backButton.setTypeface(scaryFont2);
        runButton.setTypeface(scaryFont);
        rand = new Random();
        randFloat = 0f;
        // Must be 1 to 9, because every per-level array here is read at level - 1.
        level = GameMenuActivity.currentLevel;
        Log.i("Level", level+"");

        indexImg = 0;
        shuffledImg = new Integer[levelScaryPictures[level-1]];

        for(int i = 0; i < shuffledImg.length; i++){
            shuffledImg[i] = i+1;
        }

        // Arrays.asList is backed by the array, so shuffling the list reorders shuffledImg itself;
        // level 1 gives 1..15 in random order.
        Collections.shuffle(Arrays.asList(shuffledImg));
        System.out.println(Arrays.toString(shuffledImg));

        isGameOver = false;
        randomImage();

    }

    /**
     * Checks for a win first, then decides whether the next picture is scary, picks its number,
     * loads the drawable by name and restarts the countdown; every step that advances the game
     * goes through here.
     */
    private void randomImage(){

        levelText.setText(getString(R.string.text_pass_count,currentScaryLocations,countsScaryLocations[level - 1]));

        // The win is checked before drawing, so reaching e.g. 15 of 15 on level 1 ends the level
        // right after the last successful run.
        if(currentScaryLocations == countsScaryLocations[level - 1]) {
            gameOver(GameOverState.WIN);
        }else {

            prevImg = randImg;
            prevIsScary = isScary;

            // nextFloat is uniform in [0, 1), so about 51% of pictures from the third on are
            // scary.
            if(currentLocation >= 2 && !isGameOver){
                randFloat = rand.nextFloat();
                isScary = randFloat > 0.49;
            }else{
                isScary = false;
            }

            // Cleared here so that only one picture after a continue is forced normal.
            if(isContinue){
                isScary = false;
                isContinue = false;
            }

            Log.i("indexImg = ",indexImg+"");

            // Scary pictures come from the shuffled order; normal ones are drawn at random and may
            // repeat, though not twice in a row.
            if(isScary){
                randImg = shuffledImg[indexImg];
                indexImg++;
            }else{
                randImg = rand.nextInt(levelNormalPictures[level - 1]) + 1;
            }

            // Redraws a normal number until it differs from the previous picture's number; with 8
            // normal pictures and previous 4, a draw of 4 is redrawn.
            while (randImg == prevImg && !isScary) {
                randImg = rand.nextInt(levelNormalPictures[level - 1]) + 1;
            }



            // A normal picture 4 on level 3 loads drawable "y_img_4_lvl_3"; scary ones use the "n"
            // prefix.
            prefix = (isScary) ? "n" : "y";
            String imgName = prefix + "_img_" + randImg + "_lvl_" + level;
            int resID = getResources().getIdentifier(imgName, "drawable", getPackageName());



            gamePicture.startAnimation(blinkPicture);
            gamePicture.setImageResource(resID);


            Log.i("Path", imgName);

            Log.i("Res", "Float number = " + randFloat + " IsScary = " + isScary +
                    ", randImgInt = " + randImg);

            // Cancelled before being replaced so an old countdown cannot fire onFinish for a
            // picture no longer shown.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            timerText.setText(getString(R.string.text_timer,3));

            if (!isGameOver) {
                // With 1000 ms ticks, integer division shows 3, 2 and 1 at about 3100, 2100 and
                // 1100 ms left, and onFinish shows 0; the extra 100 ms keeps the first tick at 3
                // rather than 2.
                timer = new CountDownTimer(3100, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Log.i("Timer: ", String.valueOf(millisUntilFinished / 1000) + "s");
                        timerText.setText(getString(R.string.text_timer, millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        timerText.setText(getString(R.string.text_timer, 0));
                        // Letting time run out on a scary picture loses with TIMEOUT; on a normal
                        // picture it counts as staying and the game moves on.
                        if (isScary) {
                            gameOver(GameOverState.TIMEOUT);
                        } else {
                            AssetLoader.playNextSlideSound();
                            randomImage();
                        }
                    }
                }.start();


            } else {
                // isGameOver is always false when this method runs, so this branch never runs.
                levelText.setText(getString(R.string.text_pass_count, currentScaryLocations + 1, countsScaryLocations[level - 1]));

                timer = new CountDownTimer(2100, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Log.i("Timer: ", String.valueOf((millisUntilFinished + 1000) / 1000) + "s");
                        timerText.setText(getString(R.string.text_timer, (millisUntilFinished + 1000) / 1000));
                    }

                    @Override
                    public void onFinish() {
                        gameOver(GameOverState.RUN);
                    }
                }.start();
            }
            currentLocation++;
        }
    }

    /**
     * During play, stops the countdown and leaves for the menu through showAdsAndGo; after a loss
     * it only shakes the picture and top bar, and on the continue screen it does nothing.
     */
    public void backButton(View view){

        if(!isGameOver) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            showAdsAndGo(GameMenuActivity.class);
        }else{
            if(!stageContinue) {
                AssetLoader.playNextSlideSound();
                gamePicture.startAnimation(pictureShakeAnim);
                topBarLayout.startAnimation(topBarShakeAnim);
            }
        }
    }

    /**
     * Staying on a scary picture loses with STAY; on a normal one the game moves to the next
     * picture. Taps are ignored once isGameOver is set.
     */
    public void stayButton(View view){

        if(!isGameOver) {
            if (isScary) {
                gameOver(GameOverState.STAY);
            } else {
                AssetLoader.playNextSlideSound();
                randomImage();
            }
        }
    }

    public void runButton(View view){
        if(!isGameOver){
            if(!isScary) {
                // Running from a normal picture is a loss; isGameOver is set at once so further
                // taps only shake, and the laugh sequence below plays before gameOver(RUN).
                isGameOver = true;

                AssetLoader.playNextSlideSound();

                gamePicture.startAnimation(pictureShakeAnim);

                if(timer != null) {
                    timer.cancel();
                    timer = null;
                }

                // Shows the pass count one higher than earned before the ticks start scrambling
                // it.
                levelText.setText(getString(R.string.text_pass_count,currentScaryLocations + 1,
                        countsScaryLocations[level - 1]));

                // Ticks every 380 ms, about eight times in 2800 ms, each playing the laugh sound
                // and filling both labels with random numbers.
                timer = new CountDownTimer(2800,380) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        AssetLoader.playLaughSound();
                        levelText.setText(getString(R.string.text_pass_count,rand.nextInt(100),rand.nextInt(100)));
                        timerText.setText(getString(R.string.text_timer,rand.nextInt(1000)));
                    }

                    @Override
                    public void onFinish() {
                        gameOver(GameOverState.RUN);
                    }
                }.start();



            }else {
                // Running from a scary picture is a pass: the count rises and randomImage checks
                // for the win before drawing again.
                AssetLoader.playLaughSound();
                AssetLoader.playNextSlideSound();
                currentScaryLocations++;
                randomImage();
            }
        }else{
            if(!stageContinue) {
                AssetLoader.playNextSlideSound();
                gamePicture.startAnimation(pictureShakeAnim);
                runButton.startAnimation(runButtonShakeAnim);
            }
        }
    }

    /**
     * Stops the round and records the state; losses play the scream and scary animation at once,
     * while the routing choice waits one second so they play first.
     */
    private void gameOver(GameOverState state){
        isGameOver = true;

        if(timer != null) {
            timer.cancel();
            timer = null;
        }

        currentGameOverState = state;

        if(currentGameOverState != GameOverState.WIN) {
            AssetLoader.stopHorrorAmbience();

            Animation scaryClown = AnimationUtils.loadAnimation(this, R.anim.scary_anim);
            scaryPicture.startAnimation(scaryClown);
            AssetLoader.playScreamSound();
        }

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The continue screen is offered only after a loss, once per game, after at least
                // 5 scary pictures were passed, and only when a rewarded video is already loaded;
                // every other case goes to endGame.
                if (currentGameOverState == GameOverState.WIN || usedRewardContinue ||
                        currentScaryLocations < 5 || !mRewardedVideoAd.isLoaded()) {
                    endGame();
                } else {
                    continueGameScreen();
                }
            }
        }, 1000);
    }

    /**
     * start() plays from zero, so the saved play time is applied after it to resume where the bar
     * stopped; a saved time of 0 gives a fresh 10-second run.
     */
    private void startAnimationContinueTimer(){
        animationContinueTimer.start();
        animationContinueTimer.setCurrentPlayTime(mCurrentPlayTimeContinueTimer);
    }

    private void stopAnimationContinueTimer(){
        // The position is read before cancel, since cancel fires onAnimationCancel and then
        // onAnimationEnd.
        mCurrentPlayTimeContinueTimer = animationContinueTimer.getCurrentPlayTime();
        animationContinueTimer.cancel();
    }

    /**
     * Shows the offer with the current score, shakes the continue button every 3 s and drains the
     * bar from 100 to 0 over 10 s; the bar running out, the decline button or closing the video
     * without a reward all lead to endGame.
     */
    private void continueGameScreen(){
        continueLayout.setVisibility(View.VISIBLE);
        stageContinue = true;

        currentScoreText.setText(getString(R.string.text_pass_count,currentScaryLocations,
                countsScaryLocations[level-1]));

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                continueButton.startAnimation(shakeTwoAnim);
                // The runnable posts itself again every 3 s until the offer is left by continuing
                // or the screen finishes.
                if (stageContinue && !isFinishing()) {
                    handler.postDelayed(this, 3000);
                }
            }
        }, 1000);

        animationContinueTimer = ObjectAnimator.ofInt(mProgressBarContinueTimer,"progress",100, 0);
        animationContinueTimer.setDuration(10000);
        animationContinueTimer.setInterpolator(new DecelerateInterpolator());

        animationContinueTimer.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                // Reset on every start so that a bar resumed after a pause can again end the game
                // when it runs out.
                isAnimationContinueTimerCanceled = false;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Log.i("GLOBAL STEP", "EndAnimation");

                if(!isAnimationContinueTimerCanceled) {
                    endGame();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Log.i("GLOBAL STEP", "CancelAnimation");
                isAnimationContinueTimerCanceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {}
        });

        startAnimationContinueTimer();

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared so that any later start of the bar begins at full length.
                mCurrentPlayTimeContinueTimer = 0;
                animationContinueTimer.cancel();
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                } else {
                    loadRewardedVideoAd();
                }
            }
        });

        noContinueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentPlayTimeContinueTimer = 0;
                animationContinueTimer.cancel();
                endGame();
            }
        });
    }

    /**
     * Called from onResume after the reward: hides the offer, makes the game live again and shows
     * a forced normal picture with a fresh timer.
     */
    private void continueGame(){
        continueLayout.setVisibility(View.GONE);
        stageContinue = false;

        // After a TIMEOUT or STAY loss the scary entry at indexImg - 1 was spent; losing on the
        // sixth scary picture leaves indexImg at 6, and stepping back to 5 brings that picture
        // back later. A RUN loss was on a normal picture, so nothing was spent.
        if(currentGameOverState != GameOverState.RUN) {
            indexImg--;
            if (indexImg < 0) {
                indexImg = 0;
            }
        }

        System.out.println(Arrays.toString(shuffledImg));
        Log.i("GLOBAL STEP", "indexImg="+indexImg);
        isGameOver = false;
        isContinue = true;

        randomImage();
        // Cleared after randomImage so a later onResume does not run continueGame again.
        rewardContinue = false;
    }

    /**
     * Finishes this activity after starting GameOverActivity, so back from there does not return
     * into the level.
     */
    private void endGame(){
        Intent intent = new Intent(getApplicationContext(), GameOverActivity.class);
        startActivity(intent);
        finish();
        Log.i("GLOBAL STEP", "GmO");
    }

    private void loadRewardedVideoAd() {
        Log.i("GLOBAL STEP","ID=00000000000000000000000000000000");
        // Skips a new request while a video is still loaded.
        if(!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd(rewardAdID,
                    new AdRequest.Builder().build());
        }
    }


    @Override
    public void onRewardedVideoAdLoaded() {
        Log.i("GLOBAL STEP","onRewardedVideoAdLoaded");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.i("GLOBAL STEP","onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.i("GLOBAL STEP","onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Closing the video before onRewarded fired ends the game; with a reward, onResume
        // continues it instead.
        if(!rewardContinue){
            endGame();
        }
        Log.i("GLOBAL STEP","onClosed");
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        rewardContinue = true;
        // Stays set for the rest of this activity, which blocks a second continue offer.
        usedRewardContinue = true;
        Log.i("GLOBAL STEP","onReward");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.i("GLOBAL STEP","onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.i("GLOBAL STEP","onRewardedVideoAdFailedToLoad");
    }

    /**
     * Opens goToClass and finishes; a ready interstitial is shown on top and a new one is
     * requested when it closes, otherwise a new one is requested for later.
     */
    private void showAdsAndGo(Class goToClass){
        if (AdmobApplication.isAdLoaded()) {
            Intent intent = new Intent(getApplicationContext(), goToClass);
            startActivity(intent);
            finish();
            AdmobApplication.displayLoadedAd();
            AdmobApplication.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Code to be executed when the interstitial ad is closed.
                    AdmobApplication.requestNewInterstitial();

                }

            });
        }else{
            AdmobApplication.requestNewInterstitial();
            Intent intent = new Intent(getApplicationContext(), goToClass);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // During play, cancels the countdown and leaves for the menu; after a loss, shakes the
        // picture, top bar and run button unless the continue screen is up.
        if(!isGameOver){
            if(timer != null) {
                timer.cancel();
                timer = null;
            }

            if(stageContinue)
            {
                stopAnimationContinueTimer();
            }

            showAdsAndGo(GameMenuActivity.class);
        }else{
            if(!stageContinue) {
                gamePicture.startAnimation(pictureShakeAnim);
                topBarLayout.startAnimation(topBarShakeAnim);
                runButton.startAnimation(runButtonShakeAnim);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AssetLoader.playHorrorAmbience();
        Log.i("onResume", "GAME "+isPause);

        // A rewarded return continues the game; on the continue screen the bar resumes; a pause
        // during a loss, such as the laugh sequence whose timer onPause cancelled, ends it with
        // gameOver(RUN); a pause during play leaves for the menu, since the countdown was
        // cancelled. On the first resume after onCreate isPause is false and nothing happens.
        if(!rewardContinue) {
            if(!stageContinue) {
                if (isGameOver && isPause) {
                    gameOver(GameOverState.RUN);
                } else if (isPause) {
                    showAdsAndGo(GameMenuActivity.class);
                    isPause = false;
                }
            }else{
                startAnimationContinueTimer();
            }
        }else{
            continueGame();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AssetLoader.pauseHorrorAmbience();
        // Cancels whichever countdown is running so it cannot end the round while the screen is
        // hidden.
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
        if(stageContinue)
        {
            stopAnimationContinueTimer();
        }

        // Tells onResume that the screen was left, which decides between resuming and leaving.
        isPause = true;
        Log.i("onPause", "GAME");

    }
}
