/*
 * Writes a switch's boolean to the store's preferences and then mirrors it into a MutableState.
 * Kind 0 writes "full_quality" and any other kind writes "link_previews".
 */
package app.chat;

import androidx.compose.runtime.MutableState;

public final class PreferenceToggle implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final MediaSettingsStore prefs;
    public final MutableState state;

    public PreferenceToggle(int kind, MutableState state, MediaSettingsStore prefs) {
        this.kind = kind;
        this.prefs = prefs;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        // key starts as "full_quality" and is replaced only in the default branch.
        String key = "full_quality";
        int kind = this.kind;
        switch(kind) {
            case 0: {
                boolean enabled = ((Boolean)value).booleanValue();
                // The value must be a Boolean; a null or any other type throws before anything is
                // written or shown.
                this.prefs.prefs.edit().putBoolean(key, enabled).apply();
                this.state.setValue(Boolean.valueOf(enabled));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                boolean enabled = ((Boolean)value).booleanValue();
                key = "link_previews";
                this.prefs.prefs.edit().putBoolean(key, enabled).apply();
                this.state.setValue(Boolean.valueOf(enabled));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
