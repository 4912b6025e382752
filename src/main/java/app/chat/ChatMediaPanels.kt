@file:JvmMultifileClass
@file:JvmName("CallPanels")

package app.chat

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.model.BlobRef

// Part of the CallPanels facade: the open chat's attachments, written from their callers
// (RecomposeAction 0 restarts FileItem); the glue that opens the pickers is written here, the
// tree holding only the pickers' launches and what a photo is handed to (ImagePickAction, UriHandler 0).

/**
 * The open chat's attachments: "Attach" opens the attach panel (ScreenComposables.showAttachPanel);
 * its Photo asks the picker for an image (ImagePickAction 0), which UriHandler 0 makes ready and
 * sends (MediaUploadJob), its File for any file (ImagePickAction 1), which is held until it is sent (MessengerViewModel.sendPickedFile) or dropped.
 */
@Composable
fun ChatAttachments(viewModel: MessengerViewModel, chat: Chat) {
    val context = LocalContext.current
    val open = remember(chat.threadId) { mutableStateOf(false) }
    val pending = remember(chat.threadId) { mutableStateOf<PendingFile?>(null) }
    val stickers = remember(chat.threadId) { mutableStateOf(false) }
    @Suppress("UNCHECKED_CAST")
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(), UriHandler(context, viewModel, 0) as (Uri?) -> Unit)
    // The file goes by the last part of its address (DispatchLambda 8, which asks the resolver
    // for its name first, is out with its class).
    val filePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) pending.value = PendingFile(uri, uri.lastPathSegment ?: "")
    }
    TextButton({ open.value = !open.value }, Modifier.testTag("attach")) { Text(stringResource(app.R.string.attach)) }
    if (open.value) {
        @Suppress("UNCHECKED_CAST")
        showAttachPanel(
            viewModel, ImagePickAction(photoPicker, open, 0) as () -> Unit, ImagePickAction(filePicker, open, 1) as () -> Unit, {},
            { open.value = false; stickers.value = true }, {},
        )
    }
    if (stickers.value) StickerPicker { stickers.value = false; viewModel.sendSticker(it) }
    pending.value?.let { file ->
        Row(Modifier.fillMaxWidth().testTag("pending-file"), verticalAlignment = Alignment.CenterVertically) {
            Text(file.fileName, Modifier.weight(1f))
            TextButton({ pending.value = null; viewModel.sendPickedFile(file) }, Modifier.testTag("send-file")) {
                Text(stringResource(app.R.string.send))
            }
            TextButton({ pending.value = null }) { Text(stringResource(app.R.string.cancel)) }
        }
    }
}

/** What a line holds beside its text: its attachment (messageAttachment) or its sticker (messageSticker). */
@Composable
fun messageMedia(line: ChatEntry, viewModel: MessengerViewModel) {
    line.attachment?.let { messageAttachment(it, line.mine, viewModel) }
    line.sticker?.let { messageSticker(it) }
}

/**
 * A line's attachment: a picture (ScreenComposables.mediaOrLoading) or a file's row (FileItem),
 * whose save keeps it in the files vault (MessengerViewModel.saveAttachment).
 */
@Composable
fun messageAttachment(blob: BlobRef, mine: Boolean, viewModel: MessengerViewModel) {
    if (blob.mime.startsWith("image/")) {
        Box(Modifier.size(160.dp).testTag("message-photo")) { mediaOrLoading(blob, viewModel) }
    } else {
        FileItem(blob, mine) { viewModel.saveAttachment(blob) }
    }
}

/** A file attachment's row (RecomposeAction 0): its name, else "file", and [onSave] to keep it. */
@Composable
fun FileItem(blob: BlobRef, mine: Boolean, onSave: () -> Unit) {
    Row(Modifier.fillMaxWidth().testTag("message-file"), verticalAlignment = Alignment.CenterVertically) {
        Text(blob.filename.ifEmpty { "file" }, Modifier.weight(1f))
        if (!mine) TextButton(onSave, Modifier.testTag("save-file")) { Text(stringResource(app.R.string.files_add)) }
    }
}
