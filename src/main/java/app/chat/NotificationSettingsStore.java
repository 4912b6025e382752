/*
 * Opens the notification-settings SharedPreferences file in private mode (0) and keeps it. A null
 * context fails the parameter check before anything is opened.
 */
package app.chat;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationSettingsStore {
    public final SharedPreferences prefs;

    public NotificationSettingsStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification-settings", 0);
        this.prefs = sharedPreferences;
        context.getResources();
    }
}
