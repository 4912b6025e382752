package app.chat

import kotlinx.coroutines.CoroutineScope

/** What ItemRefresher launches once a request is accepted: the view model catches up with the relay (refresh). */
class RefreshChatAction(private val viewModel: MessengerViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.refresh()
}
