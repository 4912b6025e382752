package app.chat;

/**
 * Writes one boolean notification preference, chosen by kind, and mirrors it into liveValue. Kinds
 * 0, 1 and 2 map to "enabled", "newMessages" and "showPreviews", and every other kind writes
 * "inAppSounds".
 */
public final class SettingSaver implements m2.c_2 {

    public final int kind;

    public final NotificationSettingsStore preferences;

    public final U.Y_2 liveValue;


    public SettingSaver(NotificationSettingsStore notificationPrefs, U.Y_2 state, int kind) {
        this.kind = kind;

        this.preferences = notificationPrefs;
        this.liveValue = state;

    }

    @Override
    public final Object h(Object obj) {
        int kind = this.kind;
        Boolean value = (Boolean) (obj);

        switch (kind) {
            case 0:
                boolean v = value.booleanValue();
                // apply() writes asynchronously, so liveValue is updated before the value reaches
                // disk. A null argument throws before any write.
                preferences.prefs.edit().putBoolean("enabled", v).apply();
                liveValue.setValue(value);
                return Z1.o_2.a;
            case 1:
                boolean v2 = value.booleanValue();
                preferences.prefs.edit().putBoolean("newMessages", v2).apply();
                liveValue.setValue(value);
                return Z1.o_2.a;
            case 2:
                boolean v3 = value.booleanValue();
                preferences.prefs.edit().putBoolean("showPreviews", v3).apply();
                liveValue.setValue(value);
                return Z1.o_2.a;
            default:
                boolean v4 = value.booleanValue();
                preferences.prefs.edit().putBoolean("inAppSounds", v4).apply();
                liveValue.setValue(value);
                return Z1.o_2.a;
        }


    }

}
