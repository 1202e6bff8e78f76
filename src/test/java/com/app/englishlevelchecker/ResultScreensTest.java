/*
 * Checks the three result screens. endgame and endgame2 each show a text chosen by their static
 * level field, 0 to 6, and all three open a website on info and, on play, go back to the start
 * screen and finish.
 */
package com.app.englishlevelchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    @Test
    public void endgameNamesEachLevel() {
        String[] names = {"Beginner", "Elementary", "Pre-Intermediate", "Intermediate",
                "Upper Intermediate", "Advanced", "Proficient"};
        for (int level = 0; level <= 6; level++) {
            // level is static and set before each start, so screen n shows names[n]; level 2, for
            // example, reads Pre-Intermediate.
            endgame.level = level;
            assertEquals("Test Finished. Your level is " + names[level], Screens.text(Screens.start(endgame.class), R.id.premium));
        }
    }

    @Test
    public void endgame2NamesEachLevel() {
        // Each endgame2 text names the level passed and the one to study next; level 0 names only
        // Beginner.
        String[] texts = {"Test Finished.\nBeginner",
                "You Passed Beginner.\nYou Should Study Elementary",
                "You Passed Elementary.\nYou Should Study Pre-Intermediate",
                "You Passed Pre-Int.\nYou Should Study Intermediate",
                "You Passed Intermediate.\nYou Should Study Upper Intermediate",
                "You Passed Upper Int.\nYou Should Study Advanced",
                "You Passed Advanced.\nYou Should Study Near Native"};
        for (int level = 0; level <= 6; level++) {
            endgame2.level = level;
            assertEquals(texts[level], Screens.text(Screens.start(endgame2.class), R.id.premium));
        }
    }

    @Test
    public void playReturnsToTheStartAndInfoOpensTheWebsite() {
        Class<?>[] screens = {endgame.class, endgame2.class, endgamefulltest.class};
        for (Class<?> screen : screens) {
            Activity result = Screens.start(screen.asSubclass(Activity.class));
            result.findViewById(R.id.info).performClick();
            Intent site = shadowOf(result).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, site.getAction());
            // Only the action and the http scheme are checked, not the address.
            assertEquals("http", site.getData().getScheme());

            // tap clicks play and builds the screen it started, and the result screen must finish
            // itself.
            assertEquals(EnglishLevelCheckerActivity.class, Screens.tap(result, R.id.play).getClass());
            assertTrue(result.isFinishing());
        }
    }
}
