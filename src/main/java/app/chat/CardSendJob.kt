package app.chat

import app.model.Card
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The coroutine ChatItemSender (its card kind) launches for a new greeting card in [chat]:
 * LoadCardOrEntryCoroutine sends it off the main thread (to the chat's group, else its peer), then
 * the open chat is read again (ActionHandler 1); a card that could not be sent is the screen's
 * message.
 */
class CardSendJob(
    private val viewModel: MessengerViewModel,
    private val chat: Chat,
    private val card: Card,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = viewModel.account ?: return
        val task = LoadCardOrEntryCoroutine(chat, session, card, null)
        val result = withContext(Dispatchers.IO, task as suspend CoroutineScope.() -> Any?) as Result<*>
        viewModel.reduceState(ActionHandler(true, session) as (SignedIn) -> Any?)
        if (result.isFailure) viewModel.setStatusText(viewModel.getString(app.R.string.card_send_failed))
    }
}
