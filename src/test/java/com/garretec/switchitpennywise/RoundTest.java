/*
 * Plays whole rounds through the menu and rules, checking each way a round ends and what
 * GameOverActivity then shows. A round is won by running from every scary picture of the level. It
 * is lost by running from a normal picture, staying on a scary one, or letting a scary one time
 * out. Each ending sets GameActivity.currentGameOverState, and GameOverActivity opens 1.1 s after
 * the round is decided.
 */
package com.garretec.switchitpennywise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RoundTest extends AppFlow {

    @Test
    public void passingEveryScaryPictureWinsAndUnlocksTheNextLevel() {
        GameActivity game = round(1, 1).get();
        assertFalse(scary(game));
        click(game, R.id.stayButtonID);
        assertFalse("the first two pictures are normal", scary(game));

        Set<String> scaryShown = new HashSet<>();
        // Level 1 has 15 scary pictures, and each run from one adds a point to levelText; a
        // repeated picture fails the check.
        while (scaryShown.size() < 15) {
            stayUntilScary(game);
            assertTrue("each scary picture once", scaryShown.add(picture(game, R.id.gamePicture)));
            click(game, R.id.runButtonID);
        }
        assertEquals("15/15", text(game, R.id.levelText));
        // The win is set on the fifteenth run, before the 1.1 s wait.
        assertEquals(GameActivity.GameOverState.WIN, GameActivity.currentGameOverState);
        idle(1100);
        GameOverActivity over = next(game, GameOverActivity.class);
        assertEquals(over.getString(R.string.game_over_win_level), text(over, R.id.gameOverText));
        // Winning level 1 raises EnableLevels from 1 to 2.
        assertEquals(2, app().getSharedPreferences("com.garretec.it", 0).getInt("EnableLevels", 0));
        assertEquals(View.VISIBLE, over.findViewById(R.id.nextLevelButton).getVisibility());

        click(over, R.id.nextLevelButton);
        // Next level sets currentLevel to 2 and opens its rules.
        assertEquals(2, GameMenuActivity.currentLevel);
        assertEquals("Level 2", text(next(over, RulesActivity.class), R.id.rulesLevelText));
    }

    @Test
    public void winningTheLastLevelEndsTheGame() {
        GameActivity game = round(9, 9).get();
        // Level 9 needs 34 runs from scary pictures to win.
        pass(game, 34);
        idle(1100);
        GameOverActivity over = next(game, GameOverActivity.class);
        SharedPreferences prefs = app().getSharedPreferences("com.garretec.it", 0);
        // Winning the last level sets isGameOver and keeps EnableLevels at 9, and no next level
        // button shows.
        assertTrue(prefs.getBoolean("isGameOver", false));
        assertEquals(9, prefs.getInt("EnableLevels", 0));
        assertEquals(over.getString(R.string.game_over_win_game), text(over, R.id.gameOverText));
        assertEquals(View.INVISIBLE, over.findViewById(R.id.nextLevelButton).getVisibility());

        click(over, R.id.menuButtonID);
        GameMenuActivity menu = next(over, GameMenuActivity.class);
        Button last = (Button) menu.findViewById(R.id.level9);
        // Once the game is won, level 9 is marked passed rather than highest.
        assertEquals(menu.getResources().getColor(R.color.colorBloodPass),
                ((ColorDrawable) last.getBackground()).getColor());
    }

    @Test
    public void runningFromANormalPictureLosesAfterTheLaugh() throws Exception {
        GameActivity game = round(1, 1).get();
        click(game, R.id.runButtonID);
        // The run from a normal picture still shows as a point at first.
        assertEquals("1/15", text(game, R.id.levelText));
        click(game, R.id.stayButtonID);
        // The laugh has played by 2.7 s, but the loss comes only between 2.7 and 2.9 s, together
        // with scream_1.
        idle(2700);
        // Any of the five laughs counts, as the check does not fix which one plays.
        assertTrue(played(R.raw.laugh_1) || played(R.raw.laugh_2) || played(R.raw.laugh_3)
                || played(R.raw.laugh_4) || played(R.raw.laugh_5));
        assertNull(shadowOf(game).peekNextStartedActivity());
        idle(200);
        assertEquals(GameActivity.GameOverState.RUN, GameActivity.currentGameOverState);
        assertTrue(played(R.raw.scream_1));
        idle(1100);
        GameOverActivity over = next(game, GameOverActivity.class);
        assertEquals(over.getString(R.string.game_over_run), text(over, R.id.gameOverText));
        // A run loss shows gameOverNote, while a stay loss hides it.
        assertEquals(View.VISIBLE, over.findViewById(R.id.gameOverNote).getVisibility());

        click(over, R.id.replayButtonID);
        next(over, RulesActivity.class);
    }

    @Test
    public void stayingOnOrWaitingOutAScaryPictureLoses() {
        GameActivity game = round(1, 1).get();
        stayUntilScary(game);
        click(game, R.id.stayButtonID);
        assertEquals(GameActivity.GameOverState.STAY, GameActivity.currentGameOverState);
        click(game, R.id.backButtonGame);
        // During the 1.1 s before game over, neither the back button nor system Back finishes the
        // round.
        game.onBackPressed();
        assertFalse("back after a loss only shakes", game.isFinishing());
        idle(1100);
        GameOverActivity over = next(game, GameOverActivity.class);
        assertEquals(over.getString(R.string.game_over_stay), text(over, R.id.gameOverText));
        assertEquals(View.GONE, over.findViewById(R.id.gameOverNote).getVisibility());
        over.onBackPressed();
        next(over, GameMenuActivity.class);

        game = round(1, 1).get();
        String first = picture(game, R.id.gamePicture);
        // Waiting 3.2 s on a normal picture moves on to another normal picture. The same wait on a
        // scary one ends the round with TIMEOUT.
        idle(3200);
        assertFalse("time out on a normal picture moves on", game.isFinishing());
        assertFalse(scary(game));
        assertFalse(first.equals(picture(game, R.id.gamePicture)));
        stayUntilScary(game);
        idle(3200);
        assertEquals(GameActivity.GameOverState.TIMEOUT, GameActivity.currentGameOverState);
        idle(1100);
        over = next(game, GameOverActivity.class);
        assertEquals(over.getString(R.string.game_over_timeout), text(over, R.id.gameOverText));
        click(over, R.id.menuButtonID);
        next(over, GameMenuActivity.class);
    }

    @Test
    public void backDuringTheRoundGoesToTheMenu() {
        GameActivity game = round(1, 1).get();
        click(game, R.id.backButtonGame);
        assertTrue(game.isFinishing());
        next(game, GameMenuActivity.class);
    }
}
