/*
 * Checks the level menu and the rules screen. The nine level buttons are enabled and coloured from
 * the saved EnableLevels. A level button opens its rules, and the rules start a round. Back on
 * either screen leaves it.
 */
package com.garretec.switchitpennywise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppFlow {

    /**
     * Level buttons have ids level1 to level9, so they are looked up by name.
     */
    private static Button level(GameMenuActivity menu, int level) {
        return (Button) menu.findViewById(menu.getResources().getIdentifier("level" + level, "id", menu.getPackageName()));
    }

    private static int color(Button button) {
        // Throws ClassCastException if a background is not a plain colour.
        return ((ColorDrawable) button.getBackground()).getColor();
    }

    @Test
    public void unlockedLevelsAreEnabledAndTheHighestIsMarked() {
        // The menu reads EnableLevels when it is created, so the value is saved first.
        app().getSharedPreferences("com.garretec.it", 0).edit().putInt("EnableLevels", 3).commit();
        GameMenuActivity menu = start(GameMenuActivity.class).get();
        int blood = menu.getResources().getColor(R.color.colorBlood);
        int pass = menu.getResources().getColor(R.color.colorBloodPass);
        for (int i = 1; i <= 9; i++) {
            // With 3 unlocked, levels 1 to 3 are enabled and 4 to 9 are not, and each tag holds
            // its level number as text.
            assertEquals("level " + i, i <= 3, level(menu, i).isEnabled());
            assertEquals(String.valueOf(i), level(menu, i).getTag());
        }
        // Passed levels get colorBloodPass, and only the highest unlocked one gets colorBlood.
        assertEquals(pass, color(level(menu, 1)));
        assertEquals(pass, color(level(menu, 2)));
        assertEquals(blood, color(level(menu, 3)));
    }

    @Test
    public void aLevelOpensItsRulesAndTheRulesStartTheRound() {
        app().getSharedPreferences("com.garretec.it", 0).edit().putInt("EnableLevels", 3).commit();
        GameMenuActivity menu = start(GameMenuActivity.class).get();
        level(menu, 2).performClick();
        assertEquals(2, GameMenuActivity.currentLevel);
        // The menu sets the static level and then finishes, which is why the rules screen goes
        // back to it by intent.
        assertTrue(menu.isFinishing());
        RulesActivity rules = next(menu, RulesActivity.class);
        assertEquals("Level 2", text(rules, R.id.rulesLevelText));

        click(rules, R.id.startLevelButton);
        assertTrue(rules.isFinishing());
        GameActivity game = next(rules, GameActivity.class);
        assertEquals("0/15", text(game, R.id.levelText));
        assertFalse(scary(game));
    }

    @Test
    public void backLeavesTheMenuAndTheRules() {
        GameMenuActivity menu = start(GameMenuActivity.class).get();
        click(menu, R.id.backButtonMenu);
        next(menu, HomeActivity.class);

        menu = start(GameMenuActivity.class).get();
        menu.onBackPressed();
        next(menu, HomeActivity.class);

        // Started directly, the rules screen loads the assets itself.
        RulesActivity rules = start(RulesActivity.class).get();
        rules.onBackPressed();
        next(rules, GameMenuActivity.class);
        // Back starts exactly one activity.
        assertEquals(null, shadowOf(rules).getNextStartedActivity());
    }
}
