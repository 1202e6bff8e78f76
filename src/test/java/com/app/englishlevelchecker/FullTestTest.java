/*
 * Checks the full test's four parts and its result screen, endgamefulltest. takeFullTest follows
 * the real path from the start screen through fullopen and the four question screens, checking
 * each screen's class on the way. results skips answering: it writes the four static score fields
 * of endgamefulltest and opens that screen alone, so band edges and the per-skill names can be
 * checked with chosen numbers. The scores are static, so every test either sets all four or gets
 * them from a full run before it reads them.
 */
package com.app.englishlevelchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullTestTest {

    /** Takes the full test from the start screen, answering every question right or wrong. */
    private static Activity takeFullTest(boolean right) {
        // fromStart with the full button gives fullopen, and tapping its start button gives the
        // first part, gameftg.
        Activity screen = Screens.tap(Screens.fromStart(R.id.full), R.id.start);
        // The parts must come in this order: answerAll answers until a part finishes and returns
        // the screen it started, which the next pass checks.
        for (Class<?> part : new Class<?>[] {gameftg.class, gameftv.class, gameftw.class, gameftr.class}) {
            assertEquals(part, screen.getClass());
            screen = Screens.answerAll(screen, right);
        }
        assertEquals(endgamefulltest.class, screen.getClass());
        return screen;
    }

    /**
     * The scores are written before the screen is built, because its labels are read as soon as
     * start returns.
     */
    private static Activity results(int grammar, int vocab, int writing, int reading) {
        endgamefulltest.grammarScore = grammar;
        endgamefulltest.vocabScore = vocab;
        endgamefulltest.writingScore = writing;
        endgamefulltest.readingScore = reading;
        return Screens.start(endgamefulltest.class);
    }

    @Test
    public void allRightGivesProficient() {
        Activity end = takeFullTest(true);
        // Answering every question right leaves six in each skill.
        assertEquals(6, endgamefulltest.grammarScore);
        assertEquals(6, endgamefulltest.vocabScore);
        assertEquals(6, endgamefulltest.writingScore);
        assertEquals(6, endgamefulltest.readingScore);
        assertEquals("STUDY LEVEL\n\nProficient", Screens.text(end, R.id.thelevel));
        assertEquals("7.5+", Screens.text(end, R.id.textIELTS));
        // text2, text4, text6 and text8 are the grammar, vocabulary, writing and reading labels,
        // in that order, as the scores 1 to 4 in eachSkillIsNamedByItsOwnScore show.
        for (int skill : new int[] {R.id.text2, R.id.text4, R.id.text6, R.id.text8}) {
            assertEquals("Near Native", Screens.text(end, skill));
        }
    }

    @Test
    public void allWrongGivesBeginner() {
        Activity end = takeFullTest(false);
        // A sum of zero means each of the four scores is zero.
        assertEquals(0, endgamefulltest.grammarScore + endgamefulltest.vocabScore
                + endgamefulltest.writingScore + endgamefulltest.readingScore);
        assertEquals("STUDY LEVEL\n\nBeginner", Screens.text(end, R.id.thelevel));
        assertEquals("1-2", Screens.text(end, R.id.textIELTS));
    }

    @Test
    public void bandsChangeAtTheirEdges() {
        // One point below an edge in a single skill keeps the lower band: (0,1,1,1) is still
        // Beginner while (1,1,1,1) is Elementary, and (5,6,6,6) is Advanced while (6,6,6,6) is
        // Proficient.
        assertEquals("STUDY LEVEL\n\nBeginner", Screens.text(results(0, 1, 1, 1), R.id.thelevel));
        assertEquals("STUDY LEVEL\n\nElementary", Screens.text(results(1, 1, 1, 1), R.id.thelevel));
        Activity advanced = results(5, 6, 6, 6);
        assertEquals("STUDY LEVEL\n\nAdvanced", Screens.text(advanced, R.id.thelevel));
        // text2 follows only the grammar score, which is 5 here.
        assertEquals("Advanced", Screens.text(advanced, R.id.text2));
        assertEquals("STUDY LEVEL\n\nProficient", Screens.text(results(6, 6, 6, 6), R.id.thelevel));
    }

    @Test
    public void eachSkillIsNamedByItsOwnScore() {
        // The four scores differ, so a label that read another skill's field would show the wrong
        // name.
        Activity end = results(1, 2, 3, 4);
        assertEquals("Elementary", Screens.text(end, R.id.text2));
        assertEquals("Pre-Inter", Screens.text(end, R.id.text4));
        assertEquals("Intermediate", Screens.text(end, R.id.text6));
        assertEquals("Upper Inter", Screens.text(end, R.id.text8));
    }

    @Test
    public void mailOpensOneChooserAroundThePlainTextShare() {
        Activity end = results(0, 0, 0, 0);
        end.findViewById(R.id.mail).performClick();
        // The second read being null proves that one tap started exactly one activity.
        Intent chooser = shadowOf(end).getNextStartedActivity();
        assertNull(shadowOf(end).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("English Level Check", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hi,\n\nThis is a great app. I love it!\n\nVisit http://www.languageapps.example",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
