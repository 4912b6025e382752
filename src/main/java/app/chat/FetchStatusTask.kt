package app.chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun ChatViewModel.fetchStatusTask() {
    // Any exception from loading is captured on the IO dispatcher and handled back on the caller's
    // context.
    withContext(Dispatchers.IO) { runCatching { loadSiteContinuation() } }
        .fold(
            onSuccess = { (resolvedSession, connected) ->
                session = resolvedSession
                uiStateFlow.value = connected ?: ChatUiState.ListState(null, 3, false)
                if (connected != null) {
                    // Reached only with a connected state; a null one shows the list and starts
                    // nothing.
                    connectToSession()
                    viewModelScope.launch { loadPlayerSessionsJob() }
                    viewModelScope.launch { resetStateJob() }
                }
            },
            onFailure = { throwable ->
                // Falls back to the exception's class name when no readable message exists.
                uiStateFlow.value = ChatUiEffect.ShowError(
                    describeError(appContext(), throwable) ?: throwable::class.simpleName ?: "",
                )
            },
        )
}
