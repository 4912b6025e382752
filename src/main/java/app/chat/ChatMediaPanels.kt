@file:JvmMultifileClass
@file:JvmName("CallPanels")

package app.chat

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.Image
import android.graphics.Bitmap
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
// (RecomposeAction 0 restarts FileItem, DelayedAction 0 and 1 showVoiceImage and showVoiceItem);
// the glue that opens the pickers is written here, the tree holding only the pickers' launches and
// what a photo is handed to (ImagePickAction, UriHandler 0).

/**
 * The open chat's attachments: "Attach" opens the attach panel (ScreenComposables.showAttachPanel);
 * its Photo asks the picker for an image (ImagePickAction 0), which UriHandler 0 makes ready and
 * sends (MediaUploadJob), its File for any file (ImagePickAction 1), which is held until it is
 * sent (MessengerViewModel.sendPickedFile) or dropped, its Sticker the sticker picker
 * (EmojiPickerKt.StickerPicker), a tap sending one (sendSticker), its Voice starts recording once
 * the microphone is allowed (ActionLambda 8), the recording then stopped and sent
 * (sendRecording); its Event is the events' (EventPanels.kt).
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
    // The microphone: allowed already, or asked for on the first Voice (ActionLambda 8).
    val micAllowed = remember {
        mutableStateOf(ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
    }
    val micAsk = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { micAllowed.value = it }
    val recording = remember(chat.threadId) { mutableStateOf(false) }
    // A file of the files vault (PickFileSheet), sent by ChatItemSender 1; the button that opens it is written glue.
    val vaultPick = remember(chat.threadId) { mutableStateOf(false) }
    TextButton({ open.value = !open.value }, Modifier.testTag("attach")) { Text(stringResource(app.R.string.attach)) }
    if (open.value) {
        @Suppress("UNCHECKED_CAST")
        showAttachPanel(
            viewModel, ImagePickAction(photoPicker, open, 0) as () -> Unit, ImagePickAction(filePicker, open, 1) as () -> Unit,
            {
                open.value = false
                recording.value = micAllowed.value
                (ActionLambda(micAllowed, viewModel, micAsk, 8) as () -> Any?).invoke()
            },
            { open.value = false; stickers.value = true }, {},
        )
        TextButton({ open.value = false; vaultPick.value = true }, Modifier.testTag("attach-vault")) { Text(stringResource(app.R.string.files_title)) }
    }
    @Suppress("UNCHECKED_CAST")
    if (vaultPick.value) PickFileSheet(viewModel, { vaultPick.value = false }, ChatItemSender(viewModel, chat, vaultPick, 1) as (app.messaging.NodeEntry) -> Unit)
    if (recording.value) {
        TextButton({ recording.value = false; viewModel.sendRecording() }, Modifier.testTag("voice-send")) {
            Text(stringResource(app.R.string.voice_stop_send))
        }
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
 * A line's attachment: a picture (showVoiceImage), a voice message (showVoiceItem) or a file's row (FileItem),
 * whose save keeps it in the files vault (MessengerViewModel.saveAttachment).
 */
@Composable
fun messageAttachment(blob: BlobRef, mine: Boolean, viewModel: MessengerViewModel) {
    when {
        blob.mime.startsWith("image/") -> showVoiceImage(blob, viewModel)
        blob.mime.startsWith("audio/") -> showVoiceItem(blob, viewModel)
        else -> FileItem(blob, mine) { viewModel.saveAttachment(blob) }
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

/**
 * A line's picture (DelayedAction 0 restarts it): [blob]'s image at 160 dp, fetched and decoded
 * by ImageBitmapLoader, a progress mark while it loads; nothing once it can't be had.
 */
@Composable
fun showVoiceImage(blob: BlobRef, viewModel: MessengerViewModel) {
    val failed = remember(blob) { mutableStateOf(false) }
    val bitmap = remember(blob) { mutableStateOf<Bitmap?>(null) }
    LaunchedEffect(blob) { ImageBitmapLoader(viewModel, blob, failed, bitmap) }
    Box(Modifier.size(160.dp).testTag("message-photo")) {
        val image = bitmap.value
        if (image != null) {
            Image(image.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        } else if (!failed.value) {
            CircularProgressIndicator(Modifier.size(24.dp))
        }
    }
}

/**
 * A voice message (DelayedAction 1 restarts it): play fetches [blob]'s audio and plays it
 * (SessionBuilder, DownloadAndDecode.kt, on an AudioPlayer), its length in seconds beside it.
 */
@Composable
fun showVoiceItem(blob: BlobRef, viewModel: MessengerViewModel) {
    val context = LocalContext.current
    val loading = remember(blob) { mutableStateOf(false) }
    val playing = remember(blob) { mutableStateOf(false) }
    val player = remember { AudioPlayer(context.cacheDir) }
    val scope = rememberCoroutineScope()
    Row(Modifier.fillMaxWidth().testTag("voice-message"), verticalAlignment = Alignment.CenterVertically) {
        TextButton(
            {
                loading.value = true
                scope.launch { viewModel.SessionBuilder(blob, loading, player, playing) }
            },
            Modifier.testTag("play-voice"), enabled = !loading.value && !playing.value,
        ) { Text(stringResource(if (playing.value) app.R.string.voice_playing else app.R.string.voice_play)) }
        blob.duration?.let { Text(stringResource(app.R.string.voice_seconds, it.toInt())) }
    }
}
