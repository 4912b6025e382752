/*
 * Saves one Boolean notification setting on each call and mirrors it into a Compose MutableState.
 * kind picks the preference key: 0 enabled, 1 newMessages, 2 showPreviews, any other value
 * inAppSounds.
 */
package app.chat;

import androidx.compose.runtime.MutableState;

public final class SettingSaver implements kotlin.jvm.functions.Function1 {

    public final int kind;

    public final NotificationSettingsStore preferences;

    public final MutableState liveValue;


    public SettingSaver(NotificationSettingsStore notificationPrefs, MutableState state, int kind) {
        this.kind = kind;

        this.preferences = notificationPrefs;
        this.liveValue = state;

    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // A null argument passes this cast but throws at booleanValue in every branch.
        Boolean value = (Boolean) (obj);

        switch (kind) {
            case 0:
                boolean v = value.booleanValue();
                // apply writes asynchronously through SharedPreferences.Editor, and the state is
                // set right after without waiting for the write to finish.
                preferences.prefs.edit().putBoolean("enabled", v).apply();
                liveValue.setValue(value);
                return kotlin.Unit.INSTANCE;
            case 1:
                boolean v2 = value.booleanValue();
                preferences.prefs.edit().putBoolean("newMessages", v2).apply();
                liveValue.setValue(value);
                return kotlin.Unit.INSTANCE;
            case 2:
                boolean v3 = value.booleanValue();
                preferences.prefs.edit().putBoolean("showPreviews", v3).apply();
                liveValue.setValue(value);
                return kotlin.Unit.INSTANCE;
            default:
                boolean v4 = value.booleanValue();
                preferences.prefs.edit().putBoolean("inAppSounds", v4).apply();
                liveValue.setValue(value);
                return kotlin.Unit.INSTANCE;
        }


    }

}
