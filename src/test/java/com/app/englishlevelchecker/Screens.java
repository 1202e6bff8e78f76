package com.app.englishlevelchecker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import org.robolectric.Robolectric;

/** Drives the app's screens as a user does: taps buttons and follows the screens they start. */
final class Screens {

    /**
     * Every question screen uses these same four answer button ids.
     */
    static final int[] ANSWER_BUTTONS = {R.id.widget2, R.id.widget3, R.id.widget4, R.id.widget5};

    /** The nine screens that ask questions. */
    static final Class<?>[] TEST_SCREENS = {game1.class, game2.class, game3.class, game4.class, game5.class,
            gameftg.class, gameftv.class, gameftw.class, gameftr.class};

    private Screens() {}

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Taps a button and opens the screen it starts. */
    static Activity tap(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        return next(activity);
    }

    /** Opens the screen this one started, after the 1500 ms end-of-test delay. */
    static Activity next(Activity activity) {
        // Idling for 1600 ms runs past the 1500 ms delay, so starts that were posted after that
        // delay have already fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent started = shadowOf(activity).getNextStartedActivity();
        // This returns null when the screen has started nothing yet.
        if (started == null) {
            return null;
        }
        try {
            Class<? extends Activity> screen =
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            // The new screen is built with the started intent, so any extras it carries reach that
            // screen.
            return Robolectric.buildActivity(screen, started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The start screen's button for a test, tapped, gives that test's first screen. */
    static Activity fromStart(int buttonId) {
        return tap(start(EnglishLevelCheckerActivity.class), buttonId);
    }

    /**
     * Taps a right or a wrong answer. The right one is found in the screen's question table: the
     * row that holds the shown question and the four shown answers.
     */
    static void answer(Activity activity, boolean right) {
        String correct = correctAnswer(activity);
        for (int id : ANSWER_BUTTONS) {
            Button button = activity.findViewById(id);
            // For a right answer this taps the button showing the correct text, and for a wrong
            // one the first button that does not show it.
            if (button.getText().toString().equals(correct) == right) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no " + (right ? "right" : "wrong") + " answer shown");
    }

    /** Answers until the screen starts another one, and opens that one. */
    static Activity answerAll(Activity activity, boolean right) {
        // The cap of 100 answers stops the loop on a screen that never finishes.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            answer(activity, right);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        }
        return next(activity);
    }

    /** The text a view shows; the result screens show theirs on the premium button. */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String correctAnswer(Activity activity) {
        String question = ((TextView) activity.findViewById(R.id.question)).getText().toString();
        HashSet<String> shown = new HashSet<String>();
        for (int id : ANSWER_BUTTONS) {
            shown.add(((Button) activity.findViewById(id)).getText().toString());
        }
        for (String[] row : table(activity)) {
            // The shown answers are compared as a set, since the button order need not match the
            // row; the question text alone might match more than one row.
            if (row[0].equals(question) && shown.equals(new HashSet<String>(Arrays.asList(row).subList(1, 5)))) {
                return row[1];
            }
        }
        throw new AssertionError("shown question is in no row: " + question);
    }

    /** The screen's question table, its one String[][] field. */
    static String[][] table(Activity screen) {
        // The first String[][] field found wins, and getDeclaredFields gives no set order.
        for (Field field : screen.getClass().getDeclaredFields()) {
            if (field.getType() == String[][].class) {
                try {
                    field.setAccessible(true);
                    return (String[][]) field.get(screen);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError(screen.getClass() + " has no question table");
    }
}
