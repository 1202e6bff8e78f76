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
        endgame.soundEnabled = false;
        Class<?>[] screens = {game1.class, game2.class, game3.class, game4.class, game5.class,
                gameftg.class, gameftv.class, gameftw.class, gameftr.class};
        for (Class<?> screen : screens) {
            ShadowToast.reset();
            Activity activity = Screens.start(screen.asSubclass(Activity.class));
            Screens.answer(activity, false);
            assertEquals(screen.getSimpleName(), "Try Again", ShadowToast.getTextOfLatestToast());
        }
    }
}
