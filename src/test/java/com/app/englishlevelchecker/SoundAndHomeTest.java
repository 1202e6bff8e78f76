/*
 * Checks what the question screens share. The sound button flips the static flag
 * endgame.soundEnabled, and each screen shows it with its own coloured on or off image. midhome
 * goes back to the start screen and finishes the test. Every MediaPlayer field on the question and
 * result screens must end released after a full lifecycle.
 */
package com.app.englishlevelchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SoundAndHomeTest {

    /**
     * Robolectric's drawable shadow gives the resource id the sound view's background was made
     * from, so the image shown can be compared with a drawable id.
     */
    private static int soundImage(Activity activity) {
        return shadowOf(activity.findViewById(R.id.sound).getBackground()).getCreatedFromResId();
    }

    @Test
    public void theSoundButtonFlipsTheSharedFlagThatOtherScreensShow() {
        // The flag is static and other tests change it, so it is set here so that the first click
        // turns sound off.
        endgame.soundEnabled = true;
        Activity quick = Screens.start(game1.class);
        quick.findViewById(R.id.sound).performClick();
        assertFalse(endgame.soundEnabled);
        assertEquals(R.drawable.gray_off, soundImage(quick));

        // game3 is built after sound was turned off and shows purple_off at once, so screens read
        // the shared flag when they are created.
        Activity vocab = Screens.start(game3.class);
        assertEquals(R.drawable.purple_off, soundImage(vocab));
        vocab.findViewById(R.id.sound).performClick();
        assertTrue(endgame.soundEnabled);
        assertEquals(R.drawable.purple_on, soundImage(vocab));
        // game5, started after vocab turned sound back on, shows orange_on.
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

    /** Opens each screen, leaves it, comes back and closes it: no sound player may outlive it. */
    @Test
    public void everySoundPlayerIsReleasedWhenTheScreenCloses() throws Exception {
        // Gives any data source default media info, so the shadow players accept what the screens
        // load.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        List<Class<?>> screens = new ArrayList<Class<?>>(Arrays.asList(Screens.TEST_SCREENS));
        screens.addAll(Arrays.asList(endgame.class, endgame2.class, endgamefulltest.class));
        for (Class<?> screen : screens) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(screen.asSubclass(Activity.class));
            Set<MediaPlayer> players = new HashSet<MediaPlayer>();
            // The lifecycle runs twice with a restart between, so players made on start or resume,
            // and again on return, are reached too.
            Runnable[] steps = {controller::create, controller::start, controller::resume, controller::pause,
                    controller::stop, controller::restart, controller::start, controller::resume,
                    controller::pause, controller::stop, controller::destroy};
            for (Runnable step : steps) {
                step.run();
                // Every MediaPlayer field is read after each step, so a player replaced between
                // steps still stays in the set.
                for (Field field : screen.getDeclaredFields()) {
                    if (field.getType() == MediaPlayer.class) {
                        field.setAccessible(true);
                        MediaPlayer player = (MediaPlayer) field.get(controller.get());
                        if (player != null) {
                            players.add(player);
                        }
                    }
                }
            }
            // Each screen must have created at least one player.
            assertFalse(players.isEmpty());
            for (MediaPlayer player : players) {
                // END is the state a player reaches once it is released.
                assertEquals(screen.getSimpleName(), ShadowMediaPlayer.State.END, shadowOf(player).getState());
            }
        }
    }
}
