package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * A new receive address (MessengerViewModel.nextReceiveAddress): WalletRecordCoroutine derives it
 * off the main thread and moves the record's next index on; the wallet shows it and its balance is
 * refreshed.
 */
class ReplyPostJob(
    private val viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val h = viewModel.vault ?: return
        // A missing vault or a null string skips both the change and the refresh.
        val s = withContext(Dispatchers.IO, WalletRecordCoroutine(h, viewModel, null) as suspend CoroutineScope.() -> String?) ?: return
        viewModel.reduceState(ErrorMessageAction(s, 12))
        viewModel.refreshAttachments()
    }
}
