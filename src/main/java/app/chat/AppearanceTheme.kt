@file:JvmName("AppearanceTheme")

package app.chat

import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * The app theme around content: MaterialTheme, dark or light by the stored appearance
 * ("display-settings" / "appearance": "light" or "dark"; anything else follows the device). The
 * full theme with the app's shapes and type (AppThemeKt.applyAppearanceTheme) waits on Appearance
 * and LogHead; MainScreenContent moves to it once they are in the build.
 */
@Composable
fun applyAppearanceTheme(content: @Composable () -> Unit) {
    val context = LocalContext.current
    // Read once per composition entry, as AppThemeKt caches it.
    val stored = remember { context.getSharedPreferences("display-settings", Context.MODE_PRIVATE).getString("appearance", null) }
    val dark = when (stored) {
        "light" -> false
        "dark" -> true
        else -> isSystemInDarkTheme()
    }
    MaterialTheme(colorScheme = if (dark) darkColorScheme() else lightColorScheme(), content = content)
}
