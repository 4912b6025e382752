package app.chat

import app.R
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sessionStartCoroutine(rhs: MessengerViewModel, uri: Uri?, token: String, port: Short, flags: Set<String>) {
    val blobStore = rhs.blobStore ?: return
    val uuid = rhs.currentState()?.files?.id
    // The message is cleared before the IO read starts, so it changes even if the read fails.
    rhs.applyUpdate(ClearMessageAction(rhs, 15))
    val result = withContext(Dispatchers.IO) {
        readUriContent(rhs, uri, blobStore, token, port, flags, uuid)
    }
    rhs.handleResult(result, rhs.getString(R.string.file_read_error))
}
