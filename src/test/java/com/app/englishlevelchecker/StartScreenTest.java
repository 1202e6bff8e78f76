/*
 * Checks the start screen. The licence dialog shows on first launch, OK stores the choice so the
 * next launch shows no dialog, and cancel finishes the screen. Each test button starts its own
 * screen, and the full test goes through fullopen first.
 */
package com.app.englishlevelchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void licenceOkIsStoredSoTheNextLaunchShowsNoDialog() {
        Screens.start(EnglishLevelCheckerActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the work the click posted finish before the next launch or
        // check.
        shadowOf(Looper.getMainLooper()).idle();

        // Clearing the recorded dialogs means a null latest dialog proves that the second launch
        // showed none.
        ShadowDialog.reset();
        Screens.start(EnglishLevelCheckerActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void licenceCancelFinishesTheStartScreen() {
        Activity start = Screens.start(EnglishLevelCheckerActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
    }

    @Test
    public void eachButtonStartsItsScreen() {
        assertEquals(game1.class, Screens.fromStart(R.id.quick).getClass());
        assertEquals(game2.class, Screens.fromStart(R.id.grammar).getClass());
        assertEquals(game3.class, Screens.fromStart(R.id.vocab).getClass());
        assertEquals(game4.class, Screens.fromStart(R.id.writing).getClass());
        assertEquals(game5.class, Screens.fromStart(R.id.reading).getClass());
        // The full button opens fullopen, not a question screen, and its start button then leads
        // to gameftg.
        Activity fullOpen = Screens.fromStart(R.id.full);
        assertEquals(fullopen.class, fullOpen.getClass());
        assertEquals(gameftg.class, Screens.tap(fullOpen, R.id.start).getClass());
    }
}
