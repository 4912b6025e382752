/*
 * Checks that IndexedTask of kind 1, run with the application context, clears the day's cache: the
 * "today" directory with its file is deleted, the etag preference is removed and DailyReset's day
 * counter goes up by one.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session's dispatcher task (kind 1): it resets the daily cache through the target's application context. */
@RunWith(RobolectricTestRunner.class)
public class IndexedTaskTest {

    @Test
    public void dispatcherResetsTodaysCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The directory, a file inside it and a stored etag are made first, so each can be seen to
        // disappear.
        File today = new File(app.getFilesDir(), "today");
        assertTrue(today.mkdirs());
        assertTrue(new File(today, "today.json").createNewFile());
        app.getSharedPreferences("today", 0).edit().putString("etag", "x").commit();
        // The counter is read before the run, so the check holds whatever value earlier tests
        // left.
        int before = ((Number) DailyReset.dayCounter.getValue()).intValue();

        new IndexedTask(1, app).invoke();

        assertEquals(before + 1, ((Number) DailyReset.dayCounter.getValue()).intValue());
        assertFalse(today.exists());
        assertFalse(app.getSharedPreferences("today", 0).contains("etag"));
    }
}
