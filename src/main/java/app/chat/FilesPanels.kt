@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.messaging.NodeEntry

// Part of the ScreenComposables facade: the files vault's section (MediaAction's members). Their
// bodies are not in the tree; these are written from their callers, plainly.

/**
 * The home's entry to the files vault: a button that opens the files section below it
 * (MessengerViewModel.openFiles loads whether the vault is set up).
 */
@Composable
fun FilesEntry(model: MessengerViewModel, state: SignedIn) {
    var open by rememberSaveable { mutableStateOf(false) }
    OutlinedButton(
        {
            open = !open
            if (open) model.openFiles()
        },
        Modifier.padding(top = 8.dp).testTag("files-open"),
    ) { Text(stringResource(app.R.string.files_title)) }
    if (open) state.files?.let { FilesSection(model, it) }
}

/** The files section: set up the vault, else unlock it, else its entries; then its messages. */
@Composable
fun FilesSection(model: MessengerViewModel, files: FilesState) {
    Column(Modifier.fillMaxWidth().testTag("files"), Arrangement.spacedBy(8.dp)) {
        when {
            !files.hasIdentity -> showCreatePassphrase(model, files)
            !files.unlocked -> showUnlockPassphrase(model, files)
            else -> showFilesSection(model, files)
        }
        showFilesMessage(model, files)
    }
}

/** A vault not set up yet: a passphrase makes its identity (MessengerViewModel.createFiles). */
@Composable
fun showCreatePassphrase(model: MessengerViewModel, files: FilesState) {
    PassphraseForm(app.R.string.files_create, "files-create") { model.createFiles(it) }
}

/** A vault set up but locked: its passphrase opens it (MessengerViewModel.unlockFiles). */
@Composable
fun showUnlockPassphrase(model: MessengerViewModel, files: FilesState) {
    PassphraseForm(app.R.string.files_unlock, "files-unlock") { model.unlockFiles(it) }
}

/** The passphrase field with the button [label] that hands the passphrase to [submit]. */
@Composable
private fun PassphraseForm(label: Int, tag: String, submit: (String) -> Unit) {
    var passphrase by rememberSaveable { mutableStateOf("") }
    OutlinedTextField(
        passphrase, { passphrase = it }, Modifier.fillMaxWidth().testTag("files-passphrase"),
        label = { Text(stringResource(app.R.string.files_passphrase)) }, singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
    )
    Button({ submit(passphrase) }, Modifier.testTag(tag), enabled = passphrase.isNotEmpty()) { Text(stringResource(label)) }
}

/** The open vault: where in its folders it is, then the entries there by name. */
@Composable
fun showFilesSection(model: MessengerViewModel, files: FilesState) {
    breadcrumbs(model, files)
    files.entries.filterIsInstance<NodeEntry>().forEach { entry ->
        Text(entry.name ?: stringResource(app.R.string.files_unnamed_folder), Modifier.padding(vertical = 8.dp))
    }
}

/** The folders from the top of the vault down to the one shown. */
@Composable
fun breadcrumbs(model: MessengerViewModel, files: FilesState) {
    Row(Modifier.fillMaxWidth().testTag("files-breadcrumbs"), Arrangement.spacedBy(4.dp)) {
        Text(stringResource(app.R.string.files_title), style = MaterialTheme.typography.labelLarge)
        files.breadcrumb.filterIsInstance<Crumb>().forEach { Text("/ " + it.name, style = MaterialTheme.typography.labelLarge) }
    }
}

/** The section's problem (in the error colour) and its notice, when there are. */
@Composable
fun showFilesMessage(model: MessengerViewModel, files: FilesState) {
    files.problem?.let { Text(it, Modifier.testTag("files-problem"), color = MaterialTheme.colorScheme.error) }
    files.notice?.let { Text(it, Modifier.testTag("files-notice")) }
}
