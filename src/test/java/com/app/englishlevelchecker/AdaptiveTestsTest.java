package com.app.englishlevelchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The grammar, vocabulary, writing and reading tests, each started from its start screen button. */
@RunWith(RobolectricTestRunner.class)
public class AdaptiveTestsTest {

    /**
     * These are the start screen buttons of the four adaptive tests, and each of those tests ends
     * on endgame2.
     */
    private static final int[] TESTS = {R.id.grammar, R.id.vocab, R.id.writing, R.id.reading};

    private static String result(Activity endgame2) {
        // This fails if a test ends on any other result screen.
        assertEquals(endgame2.class, endgame2.getClass());
        return Screens.text(endgame2, R.id.premium);
    }

    @Test
    public void allRightPassesAdvanced() {
        for (int test : TESTS) {
            Activity end = Screens.answerAll(Screens.fromStart(test), true);
            assertEquals("You Passed Advanced.\nYou Should Study Near Native", result(end));
        }
    }

    @Test
    public void allWrongEndsAtBeginner() {
        for (int test : TESTS) {
            Activity end = Screens.answerAll(Screens.fromStart(test), false);
            assertEquals("Test Finished.\nBeginner", result(end));
        }
    }

    /**
     * Right, right, wrong at level 2, right, wrong at level 2: two wrong answers at level 2 lower
     * the ceiling to level 1. Two more right at level 1 make four there, which raises the floor to
     * level 2; floor above ceiling ends the test with the floor as the result.
     */
    @Test
    public void floorAndCeilingMeetAndEndTheTest() {
        Activity grammar = Screens.fromStart(R.id.grammar);
        boolean[] answers = {true, true, false, true, false, true};
        for (boolean right : answers) {
            Screens.answer(grammar, right);
        }
        // After six answers the test must still be running, because only the seventh answer ends
        // it.
        assertFalse(grammar.isFinishing());
        Screens.answer(grammar, true);
        // Screens.next waits past the end-of-test delay before it opens the result screen.
        assertEquals("You Passed Elementary.\nYou Should Study Pre-Intermediate", result(Screens.next(grammar)));
    }
}
