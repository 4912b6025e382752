/*
 * Runs the operation off the main thread, then posts an update for the chat.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkAndApplyCoroutine(viewModel: MessengerViewModel, chat: Chat, message: String, request: String, callback: (Any?) -> Unit) {
        val account = viewModel.account ?: return
        val ok = withContext(Dispatchers.IO) {
            // Only a result of exactly true counts as success.
            OperationCoroutine(account, chat, request, callback, null).invokeSuspend(Unit) == true
        }
        // The message is passed only when the operation failed, and null otherwise.
        MessengerViewModel.postUpdate(viewModel, account, chat.threadId, message.takeUnless { ok })
    }
