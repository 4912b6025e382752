/*
 * Loads the account's contact state off the main thread through LoadSessionTask and passes it to
 * reduceState as DispatchLambda 18, but only when it is non-null.
 */
package app.chat

import app.messaging.DispatchLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResultDispatcher(private val viewModel: MessengerViewModel) {
    suspend fun dispatch() {
        val currentAccount = viewModel.account ?: return
        val sessionData: ContactState = withContext(Dispatchers.IO, LoadSessionTask(viewModel, currentAccount)) ?: return
        viewModel.reduceState(DispatchLambda(18, sessionData))
    }
}
