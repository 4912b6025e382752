package app.chat

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Accepts the stranger [chatId] of an open chat (CallbackAction 2, "accept-stranger"); the continuation R8 kept is not used. */
class ErrorReportTask(private val viewModel: MessengerViewModel, private val chatId: Long, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
	val account = viewModel.account
	if (account == null) {
		return
	}
	val mutationResult = withContext(Dispatchers.IO) { ErrorReportSuspend(account, chatId) }
	if (mutationResult.isSuccess) {
		// The refresh is launched in viewModelScope, so this function returns without waiting for
		// it.
		viewModel.viewModelScope.launch { RefreshJob(viewModel) }
	}
	// A failure only dispatches the error.
	mutationResult.exceptionOrNull()
		?.let { ErrorAction(viewModel, it, 2) }
		?.let { viewModel.reduceState(it) }
	}
}

/** The stranger's acceptance: FetchItemTask under the name the relay's directory gives. */
private suspend fun CoroutineScope.ErrorReportSuspend(account: ChatSession, chatId: Long): Result<Unit> = FetchItemTask(account, chatId, null)(this)

/** The refresh after a stranger is accepted: the contacts (and requests) are read again. */
private fun RefreshJob(viewModel: MessengerViewModel) = viewModel.refreshRoster()
