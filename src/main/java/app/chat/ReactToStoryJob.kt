package app.chat

import app.model.Story
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The coroutine ActionTask2's story kind launches: [emoji] ("" clears it) as the reaction to [story] (MessengerViewModel.reactToStory). */
class ReactToStoryJob(
    private val viewModel: MessengerViewModel,
    private val emoji: String,
    private val story: Story,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.reactToStory(story, emoji)
    }
}
