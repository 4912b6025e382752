package app.chat

import app.flow.DispatchLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the thread task for the open chat off the main thread, then dispatches the follow-up update. */
suspend fun MessengerViewModel.channelRefreshJob(source: ChatEntry) {
    val chat = account ?: return
    val ready = readyState() ?: return
    val tid = ready.openChat?.threadId ?: return
    // withContext suspends until the task returns, so the follow-up update is dispatched only
    // after it finishes.
    withContext(Dispatchers.IO) { threadSubscribeTask(chat, tid, source) }
    reduceState(DispatchLambda(chat, 11, tid))
}
