package app.chat;

import java.util.Arrays;
import java.util.List;

/**
 * The stored display appearance ("display-settings" / "appearance" holds the key): SYSTEM follows
 * the device's night mode, LIGHT and DARK force one scheme. AppThemeKt switches on the ordinal.
 */
public enum Appearance {
    SYSTEM("system"),
    LIGHT("light"),
    DARK("dark");

    public static final List<Appearance> entries = Arrays.asList(values());
    public static final AppearanceCompanion Companion = new AppearanceCompanion();

    public final String key;

    Appearance(String key) {
        this.key = key;
    }
}
