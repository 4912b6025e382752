package app.chat

import android.content.Context
import android.content.SharedPreferences

/**
 * The display settings (ActionLambda 10 keeps the chosen appearance's key under "appearance",
 * where AppThemeKt reads it).
 */
class PreferencesHolder(context: Context) {
    @JvmField val prefs: SharedPreferences = context.getSharedPreferences("display-settings", 0)
}
