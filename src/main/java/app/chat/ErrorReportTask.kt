package app.chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun ErrorReportTask(viewModel: MessengerViewModel, chatId: Long) {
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
