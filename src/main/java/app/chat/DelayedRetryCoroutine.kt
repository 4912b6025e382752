package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun delayedRetryCoroutine(owner: MessengerViewModel, id: Long) {
    val session = owner.account ?: return
    withContext(Dispatchers.IO) {
        removeEarliestScheduled(session, id)
    }
    // The account may have changed while the IO work ran.
    val activeSession = owner.account ?: return
    // The update takes the session read after the removal, not the one used for it.
    owner.reduceState(PostAction(activeSession, id, 0))
}
