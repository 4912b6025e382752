package app.chat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A reply-reminder row's tap (LoadingFinisher 1); the continuation R8 kept is the launch's. */
class TimedDispatchCoroutine(private val viewModel: MessengerViewModel, private val delaySeconds: Int, private val payload: Long, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = timedDispatchCoroutine(viewModel, delaySeconds, payload)
}

/**
 * Keeps the time to remind of replying to [payload] (the contact's id) in the "reply-reminder"
 * record (SaltUpdateCoroutine), where the service's poll cycle finds it due; the open chat with
 * them shows it.
 */
suspend fun timedDispatchCoroutine(viewModel: MessengerViewModel, delaySeconds: Int, payload: Long) {
        val account = viewModel.account ?: return
        // A zero or negative delay gives 0. Long multiplication avoids Int overflow: 30 seconds
        // gives now + 30,000 ms.
        val expiresAt = if (delaySeconds <= 0) 0L else System.currentTimeMillis() + delaySeconds * 1_000L
        withContext(Dispatchers.IO) {
            (SaltUpdateCoroutine(account, payload, expiresAt, null) as suspend CoroutineScope.() -> Any?)(this)
        }
        viewModel.reduceState { state ->
            val chat = state.openChat?.takeIf { it.peerId == payload } ?: return@reduceState state
            contactsCopy(state, -1, 33554431 and 64.inv(), openChat = Chat.`copy$default`(
                chat, null, null, null, null, null, null, null, false, 0, expiresAt, null, false, 65535 and 8192.inv(),
            ))
        }
    }
