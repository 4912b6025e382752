@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.R

// Part of the ScreenComposables facade: the home's account settings (change the passphrase, sign
// out, sign out and erase), the plain form of AccountSettingsLambda's sections 0 and 1; the app's
// own settings follow (AppSettingsSections).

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
 * The account settings: a new passphrase (8 characters at least) saved on the relay, with the
 * outcome under it; "sign-out", and "sign-out-erase", which asks for a second tap first.
 */
@Composable
fun AccountSettings(viewModel: MessengerViewModel, onClose: () -> Unit) {
    val password = remember { mutableStateOf("") }
    val eraseArmed = remember { mutableStateOf(false) }
    val status by viewModel.passphraseStatus.collectAsState()
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp).testTag("account-settings"), Arrangement.spacedBy(8.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("Settings", Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            TextButton(onClose, Modifier.testTag("settings-close")) { Text(stringResource(R.string.close)) }
        }
        Text(stringResource(R.string.password), style = MaterialTheme.typography.titleSmall)
        Text(stringResource(R.string.password_setup_subtitle), style = MaterialTheme.typography.bodySmall)
        OutlinedTextField(
            password.value, { password.value = it }, Modifier.fillMaxWidth().testTag("new-password"), singleLine = true,
            visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        )
        GradientButton(
            stringResource(R.string.settings_update),
            {
                viewModel.changePassphrase(password.value)
                password.value = ""
            },
            Modifier.fillMaxWidth(), password.value.length >= 8, "save-password",
        )
        status?.let { Text(it, Modifier.testTag("password-status")) }
        HorizontalDivider()
        SettingsRow(stringResource(R.string.sign_out_title), stringResource(R.string.sign_out_subtitle), "sign-out") {
            viewModel.observeUpdates(false)
        }
        // The first tap only arms the erase (its title asks for another); the second one erases.
        SettingsRow(
            stringResource(if (eraseArmed.value) R.string.sign_out_erase_confirm else R.string.sign_out_erase_title),
            stringResource(R.string.sign_out_erase_subtitle), "sign-out-erase",
        ) {
            if (eraseArmed.value) viewModel.observeUpdates(true) else eraseArmed.value = true
        }
        AppSettingsSections(viewModel)
    }
}

/** A tappable row: the title over a smaller subtitle. */
@Composable
private fun SettingsRow(title: String, subtitle: String, tag: String, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).testTag(tag).padding(vertical = 8.dp)) {
        Text(title, style = MaterialTheme.typography.bodyLarge)
        Text(subtitle, style = MaterialTheme.typography.bodySmall)
    }
}
