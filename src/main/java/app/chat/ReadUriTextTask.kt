/*
 * Restores a backup from a picked content Uri: it reads all the bytes through the content
 * resolver, passes them and the answer to restoreBackup, and writes the outcome into three Compose
 * states. busy is set to false and restoreError to null on every path that returns normally.
 * statusMessage gets a read-failure text, a nothing-restored text, a summary with plural counts,
 * or the failure's message.
 */
package app.chat

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.R

/** The restore's confirmation (PhraseSubmitHandler): reads the picked backup and restores it. */
class ReadUriTextTask(
    private val context: Context,
    private val viewModel: MessengerViewModel,
    private val answer: String,
    private val uri: Uri,
    private val busy: MutableState<Boolean>,
    private val restoreError: MutableState<String?>,
    private val statusMessage: MutableState<String?>,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        readUriTextTask(context, viewModel, answer, uri, busy, restoreError, statusMessage)
}

// Reads a picked backup file and hands it to MessengerViewModel.restoreBackup.
internal suspend fun readUriTextTask(
    context: Context,
    viewModel: MessengerViewModel,
    answer: String,
    uri: Uri,
    busy: MutableState<Boolean>,
    restoreError: MutableState<String?>,
    statusMessage: MutableState<String?>,
) {
    // A null stream and an exception during opening or reading both yield null, so both show
    // backup_read_failed.
    val bytes = runCatching {
        context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
    }.getOrNull()

    val result = if (bytes == null) {
        // This path returns before restoreBackup, so the states are reset here as well.
        busy.value = false
        restoreError.value = null
        statusMessage.value = context.getString(R.string.backup_read_failed)
        return
    } else {
        // The answer is passed to restoreBackup as a CharArray.
        viewModel.restoreBackup(bytes, answer.toCharArray())
    }

    busy.value = false
    restoreError.value = null
    // Build the human summary here, resolving plurals from resources.
    statusMessage.value = result.fold(
        onSuccess = { s ->
            val total = s.messages + s.stories
            if (total == 0) {
                // With 0 messages and 0 stories, the total is 0 and this text is shown. With 3
                // messages and 0 stories, the summary is built instead, and each count serves both
                // as the plural quantity and as the format argument.
                context.getString(R.string.backup_nothing)
            } else {
                context.getString(
                    R.string.backup_restored,
                    context.resources.getQuantityString(R.plurals.transfer_messages, s.messages, s.messages),
                    context.resources.getQuantityString(R.plurals.transfer_stories, s.stories, s.stories),
                )
            }
        },
        onFailure = { throwable ->
            throwable.message ?: context.getString(R.string.backup_restore_failed)
        },
    )
}
