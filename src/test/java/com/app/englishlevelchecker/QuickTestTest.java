/*
 * Checks the quick test, game1, and its result screen, endgame: seven right answers reach
 * Proficient, and a wrong answer ends the test at the level reached.
 */
package com.app.englishlevelchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickTestTest {

    private static String result(Activity endgame) {
        assertEquals(endgame.class, endgame.getClass());
        return Screens.text(endgame, R.id.premium);
    }

    @Test
    public void allSevenRightGivesProficient() {
        Activity end = Screens.answerAll(Screens.fromStart(R.id.quick), true);
        assertEquals("Test Finished. Your level is Proficient", result(end));
    }

    @Test
    public void aWrongAnswerEndsTheTestAtTheLevelReached() {
        Activity quick = Screens.fromStart(R.id.quick);
        // Two right answers and then a wrong one give Pre-Intermediate, the third name when
        // Beginner is level 0, so the wrong answer keeps the level the two right answers earned.
        Screens.answer(quick, true);
        Screens.answer(quick, true);
        Screens.answer(quick, false);
        // next waits past the end delay before it reads the started screen, and by then quick must
        // be finishing.
        Activity end = Screens.next(quick);
        assertTrue(quick.isFinishing());
        assertEquals("Test Finished. Your level is Pre-Intermediate", result(end));
    }
}
