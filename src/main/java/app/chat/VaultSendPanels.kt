@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.messaging.NodeEntry

// Part of the ScreenComposables facade: the members for a vault file sent to a chat,
// written from their callers (UploadFileCoroutine, ScanComposableWrapper 3 restarts PickFileSheet).

/** A vault file's bytes made ready for a one-to-one send (UploadFileCoroutine): as they are. */
fun packBytes(bytes: ByteArray): PackedBytes = PackedBytes(bytes)

/**
 * The open vault's files where it stands (FilesState.entries; not its folders), a tap handing one
 * to [onPick]; [dismiss] closes it. A vault not open says so.
 */
@Composable
fun PickFileSheet(viewModel: MessengerViewModel, dismiss: () -> Unit, onPick: (NodeEntry) -> Unit) {
    val files = (viewModel.uiState.collectAsState().value as? SignedIn)?.files
    AlertDialog(
        dismiss,
        { TextButton(dismiss) { Text(stringResource(app.R.string.cancel)) } },
        Modifier.testTag("pick-file-sheet"),
        title = { Text(stringResource(app.R.string.files_title)) },
        text = {
            Column {
                if (files == null || !files.unlocked) Text(stringResource(app.R.string.error_files_locked))
                else for (entry in files.entries.filterIsInstance<NodeEntry>().filter { !it.node.isFolder }) {
                    Text(entry.name ?: "file", Modifier.fillMaxWidth().clickable { onPick(entry) }.padding(vertical = 8.dp).testTag("pick-file-row"))
                }
            }
        },
    )
}
