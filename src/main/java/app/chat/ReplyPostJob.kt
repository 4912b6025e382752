package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads a string from the vault off the main thread, applies it and refreshes the attachments. */
suspend fun MessengerViewModel.replyPostJob() {
    val h = vault ?: return
    // A missing vault or a null string skips both the change and the refresh.
    val s = withContext(Dispatchers.IO) { walletRecordCoroutine(h, this@replyPostJob) } ?: return
    applyChange(ErrorMessageAction(s, 12))
    refreshAttachments()
}
