/*
 * Runs the suspend [action] off the main thread through SuspendTransferContinuation, posting a
 * ClearEvent before it and a DataEvent with its result after, then refreshes the roster.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ActionRunner2(private val viewModel: MessengerViewModel, private val action: suspend (Any?) -> Any?, private val force: Boolean) {
    suspend fun run() {
        val currentAccount = viewModel.account ?: return
        viewModel.reduceState(ClearEvent(27))
        val page = withContext(Dispatchers.IO, SuspendTransferContinuation(action, currentAccount, force))
        viewModel.reduceState(DataEvent(page, viewModel, 2))
        viewModel.refreshRoster()
    }
}
