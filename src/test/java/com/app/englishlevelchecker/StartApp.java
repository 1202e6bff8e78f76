/*
 * The launcher intent from the package manager is resolved to an activity class, which is built
 * through create, start and resume with that intent. The latest dialog's title and message, and
 * the text of every button in the window's view tree, are then written to standard output. It
 * asserts nothing, so it fails only if a step throws.
 */
package com.app.englishlevelchecker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: launches the app from its manifest's launcher entry, as Android does, and prints what
 * the start screen shows. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent names the activity in its component, and its class name is loaded to
        // build the screen.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> start =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(start, launch).setup().get();

        // The cast takes the latest dialog to be an AlertDialog, which StartScreenTest shows on
        // launch.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("== " + shadowOf(dialog).getTitle());
        System.out.println(shadowOf(dialog).getMessage());
        printButtons(activity.getWindow().getDecorView());
    }

    /**
     * A depth-first walk: a button's text is printed in brackets, groups are walked in child
     * order, and any other view is skipped.
     */
    private static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("[ " + ((TextView) view).getText() + " ]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
