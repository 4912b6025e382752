/*
 * Opens the SharedPreferences file media-settings in private mode (mode 0). It also holds the
 * retention choices, counted in hours.
 */
package app.chat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public final class MediaSettingsStore {
    /**
     * The choices run from one hour up to 168 hours, which is seven days.
     */
    public static final List retentionHours = kotlin.collections.CollectionsKt.listOf(new Integer[]{1, 6, 24, 72, 168});
    public final SharedPreferences prefs;

    public MediaSettingsStore(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        this.prefs = context.getSharedPreferences("media-settings", 0);
    }
}
