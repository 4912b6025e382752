package app.chat

import app.messaging.Buddy
import app.model.Story
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * What StorySubmitAction (its other kind) launches for a new caption of this account's [story]:
 * the session edits it for the contacts (ChatSession.editStory), then the stories reload; a
 * failure is the screen's message.
 */
class UploadCoroutine(
    private val viewModel: MessengerViewModel,
    private val caption: String,
    private val story: Story,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : LaunchedJob() {
    override suspend fun run() {
        val session = viewModel.account ?: return
        val buddies = viewModel.currentState()?.buddies?.filterIsInstance<Buddy>().orEmpty()
        withContext(Dispatchers.IO) { runCatching { session.editStory(story, caption, buddies) } }
            .fold({ viewModel.refreshStories() }, { viewModel.setStatusText(viewModel.describeError(it)) })
    }
}
