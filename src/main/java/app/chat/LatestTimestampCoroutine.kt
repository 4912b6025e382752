package app.chat

import app.model.WireCodec2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** The off-the-record row's tap (ActionLambda 7); the continuation R8 kept is the launch's. */
class LatestTimestampCoroutine(private val owner: MessengerViewModel, private val enabled: Boolean, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = latestTimestampCoroutine(owner, enabled)
}

suspend fun latestTimestampCoroutine(owner: MessengerViewModel, enabled: Boolean) {
    val session = owner.account ?: return
    // No IO runs unless an account, an open chat and its id are all present.
    val open = owner.currentState()?.openChat ?: return
    val chatId = open.peerId ?: return
    val result = withContext(Dispatchers.IO) {
        setVisibility(chatId, session, enabled)
    }
    owner.reduceState(StateUpdater(session, chatId, result, owner))
}

/**
 * Tells the contact [peerId] that the chat goes off the record, or back on it ([enabled];
 * SetVisibilityAction, ChatSession.sendOtr), and, once told, keeps the thread's flag in the
 * "offrecord" record that EncryptedStore.isOffRecord reads. The send's result is handed back.
 */
private suspend fun CoroutineScope.setVisibility(peerId: Long, session: ChatSession, enabled: Boolean): Any? {
    val result = (SetVisibilityAction(peerId, session, null, enabled) as suspend CoroutineScope.() -> Any?)(this)
    if ((result as Result<*>).isSuccess) {
        val store = session.messageSender.store
        val flags = store.readRecord("offrecord") ?: JSONObject()
        if (enabled) flags.put(WireCodec2.userKey(peerId), true) else flags.remove(WireCodec2.userKey(peerId))
        store.writeRecord("offrecord", flags)
    }
    return result
}
