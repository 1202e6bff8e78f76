package com.app.englishlevelchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundAndHomeTest {

    private static int soundImage(Activity activity) {
        return shadowOf(activity.findViewById(R.id.sound).getBackground()).getCreatedFromResId();
    }

    @Test
    public void theSoundButtonFlipsTheSharedFlagThatOtherScreensShow() {
        endgame.soundEnabled = true;
        Activity quick = Screens.start(game1.class);
        quick.findViewById(R.id.sound).performClick();
        assertFalse(endgame.soundEnabled);
        assertEquals(R.drawable.gray_off, soundImage(quick));

        Activity vocab = Screens.start(game3.class);
        assertEquals(R.drawable.purple_off, soundImage(vocab));
        vocab.findViewById(R.id.sound).performClick();
        assertTrue(endgame.soundEnabled);
        assertEquals(R.drawable.purple_on, soundImage(vocab));
        assertEquals(R.drawable.orange_on, soundImage(Screens.start(game5.class)));
    }

    @Test
    public void homeReturnsToTheStartAndEndsTheTest() {
        for (Class<?> screen : Screens.TEST_SCREENS) {
            Activity test = Screens.start(screen.asSubclass(Activity.class));
            assertEquals(EnglishLevelCheckerActivity.class, Screens.tap(test, R.id.midhome).getClass());
            assertTrue(test.isFinishing());
        }
    }
}
