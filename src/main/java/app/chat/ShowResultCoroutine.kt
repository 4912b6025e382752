package app.chat

import app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Sends a request to [handle] (LaunchActionTask 2); the outcome is the screen's message. */
class ShowResultCoroutine(
    private val viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val handle: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = showResultCoroutine(viewModel, handle)
}

suspend fun showResultCoroutine(viewModel: MessengerViewModel, label: String) {
        val account = viewModel.account ?: return
        val result = withContext(Dispatchers.IO) {
            ChatSignals.request(account, label)
        }
        // Success shows a fixed string, and failure text comes from describeError.
        val message = result.fold({ viewModel.getString(R.string.signal_sent) }, viewModel::describeError)
        viewModel.setStatusText(message)
    }

/** The requests LaunchActionTask 2 sends. */
object ChatSignals {
    /** Asks [handle] to be a contact (the relay's buddies route, as adding one by handle does). */
    @JvmStatic fun request(account: ChatSession, handle: String): Result<Unit> =
        runCatching { app.messaging.MessengerClient.addBuddy(account.directory, handle) }
}
