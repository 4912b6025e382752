@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.messaging.NodeEntry
import kotlinx.coroutines.launch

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

/**
 * The open vault: where in its folders it is, buttons that add a picked file (named and labelled
 * in AddFileDialog, then copied into the vault or kept as a reference by ContentSelector) and make a folder (connectCoroutine), the
 * entries there (FileRow), and a delete button while some are selected
 * (ReleaseBookmarkPermissionsJob).
 */
@Composable
fun showFilesSection(model: MessengerViewModel, files: FilesState) {
    breadcrumbs(model, files)
    val pending = remember { mutableStateOf<PendingFile?>(null) }
    var naming by remember { mutableStateOf(false) }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) pending.value = PendingFile(uri, uri.lastPathSegment ?: "")
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedButton({ picker.launch("*/*") }, Modifier.testTag("files-add")) { Text(stringResource(app.R.string.files_add)) }
        OutlinedButton({ naming = true }, Modifier.testTag("files-new-folder")) { Text(stringResource(app.R.string.files_new_folder)) }
        if (files.selected.isNotEmpty()) {
            OutlinedButton(
                { model.viewModelScope.launch { ReleaseBookmarkPermissionsJob(model, null).run() } },
                Modifier.testTag("files-delete"),
            ) { Text(stringResource(app.R.string.files_delete)) }
        }
    }
    files.entries.filterIsInstance<NodeEntry>().forEach { FileRow(model, files, it) }
    pending.value?.let { AddFileDialog(model, it, pending) }
    if (naming) {
        NameDialog("", app.R.string.files_new_folder, { naming = false }) { name ->
            naming = false
            model.viewModelScope.launch { connectCoroutine(model, name, 0, emptySet<String>()) }
        }
    }
}

/**
 * An entry of the vault: a folder opens on a tap (ShareEntryAction 0), a file is selected or let
 * go; under a file, its label and, for a reference, its move into the vault (FileLabelRow).
 */
@Composable
fun FileRow(model: MessengerViewModel, files: FilesState, entry: NodeEntry) {
    val selected = entry.node.id in files.selected
    val name = entry.name ?: stringResource(app.R.string.files_unnamed_folder)
    Text(
        (if (selected) "\u2611 " else "") + name,
        Modifier.fillMaxWidth().clickable {
            if (entry.node.isFolder) ShareEntryAction(model, entry, 0).invoke() else model.toggleFileSelected(entry.node.id)
        }.padding(vertical = 8.dp).testTag("file-row"),
    )
    FileLabelRow(model, entry)
}

/** A name asked for: [initial] to start from, the confirm button [label] hands the trimmed name to [confirm]. */
@Composable
private fun NameDialog(initial: String, label: Int, dismiss: () -> Unit, confirm: (String) -> Unit) {
    var name by remember(initial) { mutableStateOf(initial) }
    AlertDialog(
        onDismissRequest = dismiss,
        confirmButton = {
            TextButton({ confirm(name.trim()) }, Modifier.testTag("files-name-confirm"), enabled = name.isNotBlank()) {
                Text(stringResource(label))
            }
        },
        text = {
            OutlinedTextField(
                name, { name = it }, Modifier.fillMaxWidth().testTag("files-name"),
                label = { Text(stringResource(app.R.string.files_name)) }, singleLine = true,
            )
        },
    )
}

/**
 * The folders from the top of the vault down to the one shown; a tap on one goes back up to it
 * (SendIndexAction; the top keeps no crumb).
 */
@Composable
fun breadcrumbs(model: MessengerViewModel, files: FilesState) {
    Row(Modifier.fillMaxWidth().testTag("files-breadcrumbs"), Arrangement.spacedBy(4.dp)) {
        Text(
            stringResource(app.R.string.files_title),
            Modifier.clickable {
                model.applyUpdate(LinkHeldSize(0))
                model.syncDevices()
            },
            style = MaterialTheme.typography.labelLarge,
        )
        files.breadcrumb.filterIsInstance<Crumb>().forEachIndexed { index, crumb ->
            Text("/ " + crumb.name, Modifier.clickable { SendIndexAction(model, index).invoke() }, style = MaterialTheme.typography.labelLarge)
        }
    }
}

/** The section's problem (in the error colour) and its notice, when there are. */
@Composable
fun showFilesMessage(model: MessengerViewModel, files: FilesState) {
    files.problem?.let { Text(it, Modifier.testTag("files-problem"), color = MaterialTheme.colorScheme.error) }
    files.notice?.let { Text(it, Modifier.testTag("files-notice")) }
}
