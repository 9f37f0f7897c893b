/*
 * Checks the offer to continue a lost round, and the interstitial after game over, driving each
 * round through AppFlow on the looper clock. A loss after five passes shows the continue layout
 * 1.1 s later. Continue resumes the round, while No or a bar of about ten seconds ends it in
 * GameOverActivity.
 */
package com.garretec.switchitpennywise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ContinueTest extends AppFlow {

    /** Five passes, then Stay on a scary picture; returns the name of the missed picture. */
    private static String loseAfterFivePasses(GameActivity game) {
        // Five runs from scary pictures put the score at 5/15 before the losing Stay.
        pass(game, 5);
        stayUntilScary(game);
        String missed = picture(game, R.id.gamePicture);
        click(game, R.id.stayButtonID);
        // The 1.1 s that would otherwise lead to GameOverActivity shows the offer here instead.
        idle(1100);
        return missed;
    }

    @Test
    public void theRewardResumesTheRoundWithTheMissedScaryPicture() {
        ActivityController<GameActivity> controller = round(1, 1);
        GameActivity game = controller.get();
        String missed = loseAfterFivePasses(game);
        assertEquals(View.VISIBLE, game.findViewById(R.id.continueLayout).getVisibility());
        assertEquals("5/15", text(game, R.id.currentScoreText));
        assertNull(shadowOf(game).peekNextStartedActivity());

        click(game, R.id.continueButton);
        // Pausing and resuming mimics the video covering the game, since the rewarded ad reports
        // its reward and closing inside show() itself.
        controller.pause().resume();
        assertEquals(View.GONE, game.findViewById(R.id.continueLayout).getVisibility());
        // The round resumes on a normal picture, and the next scary one is the missed picture
        // again.
        assertFalse("a normal picture first", scary(game));
        stayUntilScary(game);
        assertEquals(missed, picture(game, R.id.gamePicture));

        click(game, R.id.stayButtonID);
        idle(1100);
        // A second loss in the same round goes straight to game over.
        assertEquals("offered once a round", View.GONE, game.findViewById(R.id.continueLayout).getVisibility());
        next(game, GameOverActivity.class);
    }

    @Test
    public void noOrTheBarRunningOutEndsTheRound() {
        GameActivity game = round(1, 1).get();
        loseAfterFivePasses(game);
        click(game, R.id.noContinueButton);
        next(game, GameOverActivity.class);
        idle(1000);
        View button = game.findViewById(R.id.continueButton);
        // Clearing the shake and waiting 3.1 s checks that nothing restarts it once the offer is
        // gone.
        button.clearAnimation();
        idle(3100);
        assertNull("the shaking stops with the offer", button.getAnimation());

        game = round(1, 1).get();
        loseAfterFivePasses(game);
        // The bar runs out between 9.8 and 10.1 s after the offer shows.
        idle(9800);
        assertNull(shadowOf(game).peekNextStartedActivity());
        idle(300);
        next(game, GameOverActivity.class);
    }

    @Test
    public void gameOverExitsShowTheInterstitialWhileAdsAreOn() {
        GameActivity game = round(1, 1).get();
        click(game, R.id.runButtonID);
        // Running from the first picture, which is normal, loses at about 2.9 s, and game over
        // follows 1.1 s later.
        idle(2900 + 1100);
        GameOverActivity over = next(game, GameOverActivity.class);
        AdmobApplication.isShowAds = true;
        assertTrue(AdmobApplication.isAdLoaded());

        click(over, R.id.menuButtonID);
        assertFalse("the interstitial was shown", AdmobApplication.isAdLoaded());
        next(over, GameMenuActivity.class);
        // The interstitial reports its closing through a posted message, so the looper must run
        // before ads turn off and the next ad is requested.
        idle(100);
        assertFalse("ads are off once it closes", AdmobApplication.isShowAds);
        assertTrue("and the next one is requested", AdmobApplication.isAdLoaded());
        // Ads turn back on three minutes later.
        idle(3 * 60 * 1000);
        assertTrue(AdmobApplication.isShowAds);
    }
}
