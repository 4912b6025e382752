package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The coroutine ChatItemSender (its sticker kind) launches: the sticker [stickerId] of [pack]
 * sent to [chat] (MetricProxier).
 */
class PublishResult(
    private val viewModel: MessengerViewModel,
    private val chat: Chat,
    private val pack: String,
    private val stickerId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.MetricProxier(chat, pack, stickerId)
}

private suspend fun MessengerViewModel.MetricProxier(
    chat: Chat,
    otherDeviceId: String,
    entered_node_id: String
) {
    val account = account ?: return
    // Failures carried in the result go to ErrorAction2. Successes read the open chat again
    // (ActionHandler 1).
    (withContext(Dispatchers.IO) {
        (ResolveLocation(chat, account, null, otherDeviceId, entered_node_id) as suspend CoroutineScope.() -> Any?).invoke(this)
    } as Result<*>).onSuccess {
        reduceState(ActionHandler(true, account) as (SignedIn) -> Any?)
    }.onFailure { reduceState(ErrorAction2(this@MetricProxier, it, 36)) }
}
