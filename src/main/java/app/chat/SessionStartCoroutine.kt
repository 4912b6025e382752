/*
 * Copies a picked file into the blob store. It clears the Files message, reads the uri on IO into
 * the current folder with ReadUriContentSuspend, and reports the outcome through handleResult with
 * file_read_error as the failure text.
 */
package app.chat

import app.R
import android.net.Uri
import kotlin.coroutines.Continuation

/** What ContentSelector launches to copy a picked file into the vault: sessionStartCoroutine. */
class SessionStartCoroutine(
    private val rhs: MessengerViewModel,
    private val uri: Uri?,
    private val token: String,
    private val port: Short,
    private val flags: Set<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : LaunchedJob() {
    override suspend fun run() = sessionStartCoroutine(rhs, uri, token, port, flags)
}

suspend fun sessionStartCoroutine(rhs: MessengerViewModel, uri: Uri?, token: String, port: Short, flags: Set<*>) {
    // With no blob store, nothing is cleared or read.
    val blobStore = rhs.blobStore ?: return
    val uuid = rhs.currentFolder()
    // The message is cleared before the read for every uri, null included.
    rhs.applyUpdate { rhs.clearFilesMessage(it as FilesState) }
    val result = onIo(ReadUriContentSuspend(rhs, uri, blobStore, token, port, flags, uuid, null))
    rhs.handleResult(result, rhs.getString(R.string.file_read_error))
}
