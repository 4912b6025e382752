package app.chat

import app.messaging.Group
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Asks [incomingId] (the question) of the group [liveRestoring] with the options [dispatchId]
 * (StateAction 4 launches it): FetchPayload files it on the IO pool and it is sent to the members
 * (ChatSession.sendPoll), then the open chat is read
 * again (the lost ClearAction: ActionHandler 1, which reads the open chat's lines from the session
 * and clears the error text). The trailing continuation is the launch's (unused).
 */
internal class ClearAndNotify(
    private val viewModel: MessengerViewModel,
    private val liveRestoring: Group,
    private val incomingId: String,
    private val dispatchId: ArrayList<Any?>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val account = viewModel.account ?: return
        val filed = withContext(Dispatchers.IO) {
            val id = (FetchPayload(account, liveRestoring, incomingId, dispatchId, null) as suspend CoroutineScope.() -> Any?)(this)
            // The poll filed is sent to the group's members (PollJobs.kt).
            runCatching { ((id as Result<*>).getOrThrow() as String?)?.let { account.sendPoll(liveRestoring, it) } }
        }
        filed.exceptionOrNull()?.let { viewModel.setStatusText(viewModel.describeError(it)); return }
        // Session is read again after IO, so a sign-out during the fetch skips the clear; the
        // group's chat is read again with its polls.
        viewModel.account?.let { viewModel.reduceState(ActionHandler(true, it) as (SignedIn) -> Any?) }
        val chat = viewModel.currentState()?.openChat ?: return
        if (chat.group?.id == liveRestoring.id) viewModel.openGroupChat(chat.threadId, liveRestoring)
    }
}
