/*
 * Clears per-day storage. resetToday first bumps a shared counter that observers can read through
 * the read-only dayCounterState. It then deletes everything under the "today" directory in the
 * app's files and empties the "today" shared preferences.
 */
package app.chat;

import kotlin.io.FilesKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import android.content.Context;

import java.io.File;
import java.util.Iterator;

public abstract class DailyReset {
    /**
     * Starts at 0 and is raised by one on each resetToday call.
     */
    public static final MutableStateFlow dayCounter = StateFlowKt.MutableStateFlow(0);
    public static final StateFlow dayCounterState = FlowKt.asStateFlow(dayCounter);

    public static final void resetToday(Context context) {
        MutableStateFlow counter;
        Object current;
        // Atomically increment the counter.
        do {
            counter = dayCounter;
            current = counter.getValue();
        } while (!counter.compareAndSet(current, ((Number) current).intValue() + 1));
        File file = new File(context.getFilesDir(), "today");
        // walkBottomUp visits children before their parent directory, so each directory is already
        // empty when its own delete runs.
        Iterator files = FilesKt.walkBottomUp(file).iterator();
        // Every entry is deleted; the preferences are cleared regardless of the outcome.
        boolean allDeleted = true;
        while (files.hasNext()) {
            File entry = (File) files.next();
            // An entry that no longer exists counts as deleted, so a missing "today" directory
            // does not count as a failure.
            allDeleted = (entry.delete() || !entry.exists()) && allDeleted;
        }
        // commit writes synchronously; its boolean result is not checked.
        context.getSharedPreferences("today", 0).edit().clear().commit();
    }
}
