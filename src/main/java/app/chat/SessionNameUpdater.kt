package app.chat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Refreshes the safety number of the chat with [chatId] (StoryToggleAction, the number shown); the continuation R8 kept is not used. */
class SessionNameUpdater(private val viewModel: MessengerViewModel, private val chatId: Long, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
	val session = viewModel.account ?: return
	@Suppress("UNCHECKED_CAST")
	val pair = withContext(Dispatchers.IO, FetchResultSuspendLambda(session.messageSender.trustLog, chatId, session, null) as suspend CoroutineScope.() -> Any?) as Pair<String?, Boolean>

	viewModel.reduceState(SessionNameAction(chatId, pair.first, pair.second))
	}
}
