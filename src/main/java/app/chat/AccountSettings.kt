@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import app.R

// Part of the ScreenComposables facade: the home's account settings, run through the tree's
// section lambdas: SettingsSectionLambda 0-9 (the device id and profile, bridges, mailboxes, keys,
// presence, stories' audience, devices, linked devices, contact links, alerts; any other value the
// invite code), AccountSettingsLambda 0 (display name, passphrase) and 1 (sign out, sign out and
// erase, delete the account), the directory listing (AccountPanels.kt), the address
// (PortalSectionLambda 0), MessengerSettingsContent 4, 1, 3 and 2 (the backup section, the contact
// list kept on this device only, the web search's row, the update check) and the app's own
// settings (AppSettingsSections).

/** The home's "Settings" button; tapped, the account settings open in its place until closed. */
@Composable
fun AccountSettingsEntry(viewModel: MessengerViewModel) {
    var open by rememberSaveable { mutableStateOf(false) }
    if (open) {
        AccountSettings(viewModel) { open = false }
    } else {
        OutlinedButton({ open = true }, Modifier.padding(vertical = 8.dp).testTag("settings")) { Text("Settings") }
    }
}

/**
 * The account settings: AccountSettingsLambda's two sections over the signed-in state, each with
 * the states it edits (0: the name and the new passphrase; 1: the erase tap armed, the passphrase
 * that confirms a deletion), and the outcome of a passphrase change under them.
 */
@Composable
fun AccountSettings(viewModel: MessengerViewModel, onClose: () -> Unit) {
    val state = viewModel.uiState.collectAsState().value as? SignedIn ?: return
    val name = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val eraseArmed = remember { mutableStateOf(false) }
    val deletePassphrase = remember { mutableStateOf("") }
    val status by viewModel.passphraseStatus.collectAsState()
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp).testTag("account-settings"), Arrangement.spacedBy(8.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("Settings", Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            TextButton(onClose, Modifier.testTag("settings-close")) { Text(stringResource(R.string.close)) }
        }
        AccountSection(SettingsSectionLambda(state, viewModel, 0))
        AccountSection(AccountSettingsLambda(state, viewModel, name, password))
        status?.let { Text(it, Modifier.testTag("password-status")) }
        AccountSection(SettingsSectionLambda(state, viewModel, 4))
        DiscoverableRow(viewModel, state)
        AccountSection(SettingsSectionLambda(state, viewModel, 10))
        AccountSection(PortalSectionLambda(state, 0))
        AccountSection(SettingsSectionLambda(state, viewModel, 9))
        HorizontalDivider()
        AccountSection(AccountSettingsLambda(viewModel, state, eraseArmed, deletePassphrase, 1))
        HorizontalDivider()
        for (section in intArrayOf(6, 7, 3, 2, 8)) AccountSection(SettingsSectionLambda(state, viewModel, section))
        HorizontalDivider()
        AccountSection(MessengerSettingsContent(viewModel, 4))
        AccountSection(MessengerSettingsContent(viewModel, 1))
        AccountSection(SettingsSectionLambda(state, viewModel, 1))
        AccountSection(MessengerSettingsContent(viewModel, 3))
        AccountSection(MessengerSettingsContent(viewModel, 2))
        AppSettingsSections(viewModel)
    }
}

/** A section of the settings: the tree's content lambda, run in a column. */
@Suppress("UNCHECKED_CAST")
@Composable
private fun AccountSection(content: Any) {
    Column(Modifier.fillMaxWidth(), Arrangement.spacedBy(4.dp)) { (content as @Composable ColumnScope.() -> Unit)() }
}

/**
 * A secondary action: an outlined button with a text label, in the theme's error colour when
 * [destructive]; the icon, when given, leads.
 */
@Composable
fun SecondaryButton(
    text: String,
    destructive: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    testTag: String,
    icon: ImageVector? = null,
) {
    OutlinedButton(
        onClick, modifier.testTag(testTag),
        colors = if (destructive) ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error)
        else ButtonDefaults.outlinedButtonColors(),
    ) {
        icon?.let { Icon(it, null, Modifier.padding(end = 6.dp)) }
        Text(text)
    }
}
