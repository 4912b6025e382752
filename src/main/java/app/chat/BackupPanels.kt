/*
 * Draws the settings' backup section and connects it to two system file pickers. An export waits
 * in remembered state until the save picker returns a location, and a restore waits on a picked
 * file until a passphrase is confirmed. PhraseSubmitter and PhraseSubmitHandler do the actual
 * work; this function only holds their shared state and shows the dialogs.
 */
@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Part of the ScreenComposables facade: the backup section (MessengerSettingsContent and
// RetryContentLambda call it), made of the tree's BackupPassphraseContent, BackupConfirmContent,
// PhraseSubmitter, PhraseSubmitHandler and SaveExportTimestamp.

/**
 * "Make a backup" opens the passphrase form (a passphrase and its repeat); confirmed
 * (PhraseSubmitter), the history is sealed under it and saved where the user picks, and
 * SaveExportTimestamp notes when. "Restore a backup" picks a backup file; the passphrase form
 * without its repeat, confirmed (PhraseSubmitHandler), restores it. The outcome shows under them.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun showBackupSection(viewModel: MessengerViewModel) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // One busy flag serves both dialogs, because both submit handlers and the confirm content are
    // given the same state object.
    val busy = remember { mutableStateOf(false) }
    val exporting = remember { mutableStateOf(false) }
    val status = remember { mutableStateOf<String?>(null) }
    // Holds the export bytes between PhraseSubmitter producing them and the save picker returning.
    val exported = remember { mutableStateOf<ByteArray?>(null) }
    val passphrase = remember { mutableStateOf("") }
    val repeat = remember { mutableStateOf("") }
    val restoreFrom = remember { mutableStateOf<Uri?>(null) }
    val restoreError = remember { mutableStateOf<String?>(null) }
    val save = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/octet-stream")) { uri ->
        val bytes = exported.value
        // Cleared before the null check, so a cancelled picker discards the export and leaves the
        // status unchanged.
        exported.value = null
        if (uri != null && bytes != null) {
            // A null stream fails the forced unwrap inside runCatching, so it ends up in the
            // failure text with describeError's message.
            status.value = runCatching { context.contentResolver.openOutputStream(uri)!!.use { it.write(bytes) } }.fold(
                {
                    // The export time is recorded only after a successful write.
                    scope.launch(block = SaveExportTimestamp(viewModel, null) as suspend CoroutineScope.() -> Unit)
                    context.getString(R.string.backup_saved)
                },
                { context.getString(R.string.backup_save_failed, viewModel.describeError(it)) },
            )
        }
    }
    // A cancelled pick returns null, which leaves the restore dialog closed; a real pick also
    // clears any passphrase typed before.
    val open = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        passphrase.value = ""
        restoreFrom.value = uri
    }
    val nudge = stringResource(R.string.backup_nudge)
    // Both fields and the status are reset, so a reopened dialog never shows an earlier attempt.
    LabeledRow(stringResource(R.string.backup_make), nudge, "backup-export", {
        passphrase.value = ""
        repeat.value = ""
        status.value = null
        exporting.value = true
    })
    LabeledRow("Restore a backup", null, "backup-restore", { open.launch(arrayOf("*/*")) })
    status.value?.let { Text(it, Modifier.testTag("backup-status")) }
    if (exporting.value) {
        // Keyed on the launcher, so the submitter is rebuilt only if that launcher instance
        // changes.
        val submit = remember(save) { PhraseSubmitter(scope, busy, viewModel, context, save, exporting, status, exported) }
        // For example, "secret1" typed twice is ready, while "abc12" typed twice has only five
        // characters and is not.
        val ready = passphrase.value.length >= 6 && passphrase.value == repeat.value
        // Stays false while the repeat is empty, so no mismatch shows before the user starts
        // typing it.
        val differ = repeat.value.isNotEmpty() && repeat.value != passphrase.value
        AlertDialog(
            { exporting.value = false },
            BackupConfirmContent(ready, busy.value, submit, passphrase) as @Composable () -> Unit,
            text = BackupPassphraseContent(nudge, true, differ, passphrase, repeat) as @Composable () -> Unit,
        )
    }
    restoreFrom.value?.let { uri ->
        val submit = remember(uri) { PhraseSubmitHandler(scope, busy, context, viewModel, uri, restoreError, status) }
        AlertDialog(
            { restoreFrom.value = null },
            BackupConfirmContent(passphrase.value.isNotEmpty(), busy.value, { phrase: String ->
                restoreFrom.value = null
                submit.invoke(phrase)
            }, passphrase) as @Composable () -> Unit,
            text = BackupPassphraseContent(nudge, false, false, passphrase, repeat) as @Composable () -> Unit,
        )
    }
}
