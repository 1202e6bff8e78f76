/*
 * Checks that one wrong answer on each of the nine question screens shows a "Try Again" toast.
 */
package com.app.englishlevelchecker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TryAgainToastTest {

    @Test
    public void aWrongAnswerShowsTryAgainOnEveryTestScreen() {
        // Sound is turned off through the shared static flag before any screen starts.
        endgame.soundEnabled = false;
        for (Class<?> screen : Screens.TEST_SCREENS) {
            // The recorded toasts are cleared, so the latest one comes from this screen.
            ShadowToast.reset();
            Activity activity = Screens.start(screen.asSubclass(Activity.class));
            Screens.answer(activity, false);
            assertEquals(screen.getSimpleName(), "Try Again", ShadowToast.getTextOfLatestToast());
        }
    }
}
