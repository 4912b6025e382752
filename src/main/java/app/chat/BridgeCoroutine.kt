package app.chat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pins [entry] in [chat] ([pin]) or unpins it (the "pin-message" item, ResetFlagAction): the session
 * sends the pin off the main thread (SendMessageSuspend, which puts the old pin back on a failure),
 * then the open chat shows the pin the session holds (SessionAction 1, which the code also calls
 * ChannelUpdate).
 */
class BridgeCoroutine(
    private val owner: MessengerViewModel,
    private val entry: ChatEntry,
    private val chat: Chat,
    private val pin: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = owner.account ?: return
        val id = entry.id ?: return
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO, SendMessageSuspend(session, chat, pin, id, null) as suspend CoroutineScope.() -> Any?)
        // The state update runs only after the pin is sent, and it reuses the same session.
        owner.reduceState(SessionAction(session, chat, 1))
    }
}
