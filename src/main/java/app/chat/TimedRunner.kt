package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ParticipantInvitation(account: ChatSession, value: Long) {
    // Suspends until the release (ReleaseTimeout's avatar sync) finishes. That body discards the
    // sync's own errors, so only cancellation reaches the caller.
    withContext(Dispatchers.IO, ReleaseTimeout(account, value, null) as suspend CoroutineScope.() -> Unit)
}
