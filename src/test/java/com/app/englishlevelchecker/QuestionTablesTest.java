/*
 * Checks that every row in the question tables of the nine question screens holds six strings, the
 * question, four answers and a last field of "1".
 */
package com.app.englishlevelchecker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionTablesTest {

    @Test
    public void everyRowHoldsAQuestionFourAnswersAndTheFlag() {
        for (Class<?> screen : Screens.TEST_SCREENS) {
            // get without setup builds the screen without running onCreate, so this passes only if
            // the table is already filled when the screen is constructed.
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).get();
            for (String[] row : Screens.table(activity)) {
                // Each failure message names the screen and shows the row.
                String where = screen.getSimpleName() + " " + Arrays.toString(row);
                assertEquals(where, 6, row.length);
                assertEquals(where, "1", row[5]);
            }
        }
    }
}
