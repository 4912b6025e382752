/*
 * Loads the stored session on IO and sets uiState from the result. On success the session is kept;
 * a null connected value shows SignedOutState, and otherwise the connection is made and three jobs
 * are launched. Any exception shows VaultUnreadable.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun MessengerViewModel.fetchStatusTask() {
    withContext(Dispatchers.IO) { runCatching { loadSiteContinuation() } }
        .fold(
            onSuccess = { (resolvedSession, connected) ->
                session = resolvedSession
                uiState.value = connected ?: SignedOutState(null, 3, false)
                if (connected != null) {
                    connectToSession()
                    // Each launch is separate in viewModelScope, so these jobs run concurrently,
                    // may finish in any order and outlive this call.
                    viewModelScope.launch { tokenLoadJob() }
                    viewModelScope.launch { LoadPlayerSessionsJob(this@fetchStatusTask).run() }
                    viewModelScope.launch { ResetStateJob(this@fetchStatusTask).run() }
                }
            },
            onFailure = { throwable ->
                // Falls back to the exception's class name when no readable message exists.
                uiState.value = VaultUnreadable(describeError(throwable))
            },
        )
}
