@file:JvmMultifileClass
@file:JvmName("CallPanels")

package app.chat

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.flow.DispatchLambda

// Part of the CallPanels facade: the settings sections for the app lock, the media preferences and
// the donate link. Each reads its preferences once and writes them through the tree's callbacks
// (DispatchLambda 3, PreferenceToggle, ExternalLinkAction); the labels are plain, the tree lost them.

/**
 * The app lock switch. On, MainScreenContent asks for the unlock (AppLockManager.authenticate) the
 * next time the app starts, and again after the grace period in the background; off also drops
 * the failure count and any lockout (DispatchLambda 3).
 */
@Composable
fun ColumnScope.AppLockSection() {
    val context = LocalContext.current
    val lock = remember { AppLockManager(context) }
    val enabled = remember { mutableStateOf(lock.prefs.getBoolean("enabled", false)) }
    @Suppress("UNCHECKED_CAST")
    SettingSwitch(
        "Lock the app", "Ask for your fingerprint or screen lock when the app opens.", enabled.value, "app-lock",
        DispatchLambda(lock, 3, enabled) as (Boolean) -> Unit,
    )
}

/** Photos sent in full quality, and link previews (MediaSettingsStore, PreferenceToggle 0 and 1). */
@Composable
fun ColumnScope.showMediaSettings() {
    val context = LocalContext.current
    val store = remember { MediaSettingsStore(context) }
    val fullQuality = remember { mutableStateOf(store.prefs.getBoolean("full_quality", false)) }
    val linkPreviews = remember { mutableStateOf(store.prefs.getBoolean("link_previews", true)) }
    @Suppress("UNCHECKED_CAST")
    SettingSwitch("Send photos in full quality", null, fullQuality.value, "full-quality", PreferenceToggle(0, fullQuality, store) as (Boolean) -> Unit)
    @Suppress("UNCHECKED_CAST")
    SettingSwitch("Show link previews", null, linkPreviews.value, "link-previews", PreferenceToggle(1, linkPreviews, store) as (Boolean) -> Unit)
}

/** A line on donating and the button that opens the donate page in the browser (ExternalLinkAction 0). */
@Composable
fun ColumnScope.DonateBanner() {
    val context = LocalContext.current
    Text("The app is made and run on donations.", style = MaterialTheme.typography.bodySmall)
    @Suppress("UNCHECKED_CAST")
    OutlinedButton(ExternalLinkAction(context) as () -> Unit, Modifier.padding(top = 4.dp).testTag("donate")) { Text("Donate") }
}

/** A setting's row: its label (and a smaller line under it) beside a switch. */
@Composable
internal fun SettingSwitch(label: String, detail: String?, checked: Boolean, tag: String, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(label, style = MaterialTheme.typography.bodyLarge)
            detail?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
        Switch(checked, onChange, Modifier.testTag(tag))
    }
}
