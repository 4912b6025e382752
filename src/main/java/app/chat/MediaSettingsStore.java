package app.chat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public final class MediaSettingsStore {
    /**
     * Retention choices in hours, from one hour up to 168, which is one week.
     */
    public static final List retentionHours = Z1.k_2.H(new Integer[]{1, 6, 24, 72, 168});
    public final SharedPreferences prefs;

    public MediaSettingsStore(Context context) {
        n2.j_2.e(context, "context");
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("media-settings", 0);
    }
}
