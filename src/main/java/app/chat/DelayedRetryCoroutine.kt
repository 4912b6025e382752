package app.chat

import app.model.WireCodec2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

/** Cancels the earliest message scheduled to [id] (CallbackAction 1); the continuation R8 kept is not used. */
class DelayedRetryCoroutine(private val owner: MessengerViewModel, private val id: Long, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = delayedRetryCoroutine(owner, id)
}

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

/** Drops from the outbox the earliest message still waiting for its send time to [peerId] (ChatSession.scheduledMessagesFor). */
private fun removeEarliestScheduled(session: ChatSession, peerId: Long) {
    val earliest = ChatSession.scheduledMessagesFor(peerId, session).firstOrNull() ?: return
    // Under the store's lock, as the flush writes the outbox back under it.
    synchronized(session.store) {
        val outbox = session.store.loadOutbox()
        val kept = JSONArray()
        for (i in 0 until outbox.length()) outbox.optJSONObject(i)?.takeIf { it.toString() != earliest.toString() }?.let { kept.put(it) }
        session.store.writeRecord("outbox", org.json.JSONObject().put("pending", kept))
    }
    // The own pending line QueueMessageCoroutine stored for it goes too.
    session.setThreadMessage(WireCodec2.userKey(peerId), org.json.JSONObject(earliest.optString("text")).optString("mid"))
}
