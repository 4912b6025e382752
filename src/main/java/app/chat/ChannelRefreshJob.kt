package app.chat

import app.flow.DispatchLambda
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes [source] from the open chat on this phone (the "delete-message" item, ActionRunner 0): the
 * line leaves the thread's stored lines off the main thread (ThreadSubscribeTask), then the open
 * chat's lines are read again (DispatchLambda 11).
 */
class ChannelRefreshJob(
    private val viewModel: MessengerViewModel,
    private val source: ChatEntry,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.channelRefreshJob(source)
}

/** Runs the thread task for the open chat off the main thread, then dispatches the follow-up update. */
suspend fun MessengerViewModel.channelRefreshJob(source: ChatEntry) {
    val chat = account ?: return
    val ready = currentState() ?: return
    val tid = ready.openChat?.threadId ?: return
    // withContext suspends until the task returns, so the follow-up update is dispatched only
    // after it finishes.
    @Suppress("UNCHECKED_CAST")
    withContext(Dispatchers.IO, ThreadSubscribeTask(chat, tid, source, null) as suspend CoroutineScope.() -> Any?)
    @Suppress("UNCHECKED_CAST")
    reduceState(DispatchLambda(chat, 11, tid) as (SignedIn) -> Any?)
}
