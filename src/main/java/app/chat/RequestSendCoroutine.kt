package app.chat

import app.model.Story
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** What StorySubmitAction (kind 0) launches for a reply to a story: requestSendCoroutine. */
class RequestSendCoroutine(
    private val viewModel: MessengerViewModel,
    private val text: String,
    private val story: Story,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : LaunchedJob() {
    override suspend fun run() = viewModel.requestSendCoroutine(text, story)
}

/** Sends [text] to [story]'s author as a reply to it (ChatSession.sendStory). */
private suspend fun MessengerViewModel.requestSendCoroutine(text: String, story: Story) {
    // No account: nothing is sent.
    val s = account ?: return
    val result = withContext(Dispatchers.IO) {
        runCatching { s.sendStory(text, story) }
    }
    // Success changes no state; only a failure is reported.
    result.onFailure { error -> setStatusText(describeError(error)) }
}
