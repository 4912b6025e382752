package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ParticipantInvitation(account: ChatSession, value: Long) {
    // Suspends until the release finishes. Exceptions reach the caller.
    withContext(Dispatchers.IO) {
        ReleaseTimeout(account, value)
    }
}
