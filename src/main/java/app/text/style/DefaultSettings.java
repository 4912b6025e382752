/*
 * Builds one shared s_2 when the class loads; its d comes from u() only when x1.h_2.c() is true,
 * and is null otherwise.
 */
package app.text.style;

import B1.s_2;

public final class DefaultSettings {
    public static final s_2 defaultSettings;

    static {
        s_2 settings = new s_2();
        settings.d = x1.h_2.c() ? settings.u() : null;
        defaultSettings = settings;
    }
}
