@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.messaging.Release
import app.model.DerivationParams
import app.model.WireCodec
import java.security.MessageDigest

// Part of the ScreenComposables facade: the app's settings under the account settings (the
// notification preferences here; the stories' audience, SettingsSectionLambda 5; the display
// appearance, the saved areas, the media, app lock and donate sections, ShareButtonContent 29, 16,
// 18, 14 and 25; the crash reports, when there are any), and the update check of the signed-in
// home with its dialog; the parental-controls PIN check; the text of a bridge line's add outcome.

/** The app's own settings, one titled section each, under the account settings. */
@Composable
fun AppSettingsSections(viewModel: MessengerViewModel) {
    val state = viewModel.uiState.collectAsState().value as? SignedIn
    if (state != null) SettingsSection("Stories") { SettingsSectionLambda(state, viewModel, 5).invoke(this, androidx.compose.runtime.currentComposer, 0) }
    SettingsSection("Notifications") { notificationSettings() }
    SettingsSection("Display") { ShareButtonContent(29).invoke(this, androidx.compose.runtime.currentComposer, 0) }
    SettingsSection("Saved areas") { ShareButtonContent(16).invoke(this, androidx.compose.runtime.currentComposer, 0) }
    SettingsSection("Photos and links") { ShareButtonContent(18).invoke(this, androidx.compose.runtime.currentComposer, 0) }
    SettingsSection("App lock") { ShareButtonContent(14).invoke(this, androidx.compose.runtime.currentComposer, 0) }
    SettingsSection("Parental controls") { ButtonLabelComposable(11).invoke(this, androidx.compose.runtime.currentComposer, 0) }
    SettingsSection("Donate") { ShareButtonContent(25).invoke(this, androidx.compose.runtime.currentComposer, 0) }
    val reports = rememberCrashReports().value
    if (reports.isNotEmpty()) SettingsSection("Crash reports") { showDiagnosticReports(reports) }
}

/** A section: a divider, its title, then its rows. */
@Composable
private fun SettingsSection(title: String, content: @Composable ColumnScope.() -> Unit) {
    HorizontalDivider()
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(title, style = MaterialTheme.typography.titleSmall)
        content()
    }
}

/**
 * The notification preferences the service reads (NotificationSettingsStore, written through
 * SettingSaver 0-3): notifications at all, new messages, previews of their text, in-app sounds;
 * and the system's page for full-screen call alerts (ExternalLinkAction 1).
 */
@Composable
fun ColumnScope.notificationSettings() {
    val context = LocalContext.current
    val store = remember { NotificationSettingsStore(context) }
    val enabled = remember { mutableStateOf(store.prefs.getBoolean("enabled", true)) }
    val newMessages = remember { mutableStateOf(store.prefs.getBoolean("newMessages", true)) }
    val showPreviews = remember { mutableStateOf(store.prefs.getBoolean("showPreviews", false)) }
    val inAppSounds = remember { mutableStateOf(store.prefs.getBoolean("inAppSounds", true)) }
    @Suppress("UNCHECKED_CAST")
    SettingSwitch("Notifications", null, enabled.value, "notify-enabled", SettingSaver(store, enabled, 0) as (Boolean) -> Unit)
    @Suppress("UNCHECKED_CAST")
    SettingSwitch("New messages", null, newMessages.value, "notify-new-messages", SettingSaver(store, newMessages, 1) as (Boolean) -> Unit)
    @Suppress("UNCHECKED_CAST")
    SettingSwitch("Show message text", "The text shows in the notification.", showPreviews.value, "notify-previews", SettingSaver(store, showPreviews, 2) as (Boolean) -> Unit)
    @Suppress("UNCHECKED_CAST")
    SettingSwitch("Sounds in the app", null, inAppSounds.value, "notify-sounds", SettingSaver(store, inAppSounds, 3) as (Boolean) -> Unit)
    @Suppress("UNCHECKED_CAST")
    TextButton(ExternalLinkAction(this, context) as () -> Unit, Modifier.testTag("full-screen-alerts")) { Text("Full-screen call alerts") }
}

/**
 * The update check of the signed-in home: once a start, at most every six hours
 * (BridgeSupport.checkForUpdate), the release feed of the relay signed in to is read; a newer
 * release than the installed one, unless its "later" was chosen before, shows the update dialog.
 */
@Composable
fun UpdateCheck(viewModel: MessengerViewModel) {
    val context = LocalContext.current
    val release = remember { mutableStateOf<Release?>(null) }
    LaunchedEffect(Unit) {
        val feed = viewModel.account?.api?.baseUrl?.toString() ?: return@LaunchedEffect
        val dismissed = context.getSharedPreferences("app-update", 0).getInt("dismissed-version-code", 0)
        release.value = checkForUpdate(context, feed, false)?.takeIf { it.versionCode != dismissed }
    }
    release.value?.let { UpdateDialog(it) }
}

/**
 * A newer release: its version and notes (DialogContent 0 and 1) over "download", which opens the
 * APK's address in the browser, and "not now", which keeps this version from asking again
 * (UpdateButtons, UpdateBannerAction). Either closes the dialog.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun UpdateDialog(release: Release) {
    val context = LocalContext.current
    val shown = remember(release) { mutableStateOf(true) }
    if (!shown.value) return
    val parts = remember(release) {
        listOf(UpdateButtons(context, release, shown, 0), UpdateButtons(context, release, shown, 1), DialogContent(release, 0), DialogContent(release, 1))
            .mapIndexed { i, part -> composableLambdaInstance(-1460287000 + i, true, part) as @Composable () -> Unit }
    }
    AlertDialog(
        onDismissRequest = { shown.value = false },
        confirmButton = parts[0],
        modifier = Modifier.testTag("update-dialog"),
        dismissButton = parts[1],
        title = parts[2],
        text = parts[3],
    )
}

/**
 * Whether pin is the parental-controls PIN: derived again with the stored salt the way
 * StateAction 3 stored it (salt and hash as hex, two lowercase digits a byte) and compared in
 * constant time. With no PIN stored nothing matches.
 */
fun verifyPin(context: Context, pin: String): Boolean {
    val prefs = context.getSharedPreferences("parental-controls", 0)
    val salt = prefs.getString("pinSalt", null) ?: return false
    val hash = prefs.getString("pinHash", null) ?: return false
    val saltBytes = ByteArray(salt.length / 2) { salt.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    val derived = WireCodec.deriveMasterKey(pin, saltBytes, DerivationParams.DEFAULT).joinToString("") { "%02x".format(it) }
    return MessageDigest.isEqual(derived.toByteArray(), hash.toByteArray())
}

/** The text a bridge line that was not added shows under the field (StateAction 2): its label. */
fun getAreaLabel(@Suppress("UNUSED_PARAMETER") context: Context, outcome: Labeled): String = outcome.label()
