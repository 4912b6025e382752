package app.chat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** What ActionDispatcher 0 and MessengerViewModel.refreshSession launch: [sessionCloser]. The continuation R8 kept is not used. */
class SessionCloser(
    private val viewModel: MessengerViewModel,
    private val enabled: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = sessionCloser(viewModel, enabled)
}

/** Refreshes the account's session for the signed-in handle and fnid (FetchSuspend, on IO), [enabled] forcing it. */
@Suppress("UNCHECKED_CAST")
internal suspend fun sessionCloser(viewModel: MessengerViewModel, enabled: Boolean) {
	val account = viewModel.account ?: return
	val buddy = viewModel.currentState() ?: return

	(withContext(Dispatchers.IO, FetchSuspend(account, enabled, buddy, null) as suspend CoroutineScope.() -> Any?) as Result<*>)
		.exceptionOrNull()
		?.let { viewModel.reduceState(ErrorAction(it, viewModel)) }

	// The roster is refreshed whether the fetch succeeded or failed.
	viewModel.refreshRoster()
}
