package app.chat

import app.messaging.Buddy
import app.messaging.TextStoryPosted
import app.model.Story
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Posts [text] as a text story of [session] to [recipients] (StoriesLifetimeCoroutine: its
 * lifetime is the stories.lifetimeHours setting); a failure is thrown.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun storiesLifetimeCoroutine(
    session: ChatSession,
    text: String,
    recipients: List<*>,
    viewModel: MessengerViewModel,
): TextStoryPosted = coroutineScope {
    val body = StoriesLifetimeCoroutine(session, text, recipients, viewModel, null) as suspend CoroutineScope.() -> Any?
    val outcome = body(this)
    (outcome as? Result<*> ?: Result.success(outcome)).getOrThrow() as TextStoryPosted
}

/**
 * Reports [story] to the relay's moderators for [reason] (StorySendTask), with its text only when
 * [includeText]; the outcome, a failure included, is handed back.
 */
internal suspend fun storySendTask(
    session: ChatSession,
    story: Story?,
    reason: ChatRecord,
    includeText: Boolean,
    note: String,
): Result<*> = coroutineScope {
    @Suppress("UNCHECKED_CAST")
    val body = StorySendTask(session, story, reason, includeText, note, null) as suspend CoroutineScope.() -> Any?
    val outcome = body(this)
    outcome as? Result<*> ?: Result.success(outcome)
}

/**
 * What StoryAction 0 (the mute confirm) launches: the stories of the author [authorId] are muted
 * (MessengerViewModel.markStory, on IO), the open story closes and the row drops them.
 */
class StoryIdTask(
    private val viewModel: MessengerViewModel,
    private val authorId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : LaunchedJob() {
    override suspend fun run() {
        withContext(Dispatchers.IO) { runCatching { viewModel.markStory(authorId, true) } }
            .onFailure { viewModel.setStatusText(viewModel.describeError(it)) }
    }
}

/**
 * What StoryAction 1 (the take-down confirm) launches: this account's [story] is taken down
 * (ChatSession.deleteStory: removed here, the order sent to whoever can see it), the open story
 * closes and the stories reload (closeStory); a failure is the screen's message.
 */
class StoryTask(
    private val viewModel: MessengerViewModel,
    private val story: Story,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : LaunchedJob() {
    override suspend fun run() {
        val session = viewModel.account ?: return
        val buddies = viewModel.currentState()?.buddies?.filterIsInstance<Buddy>().orEmpty()
        withContext(Dispatchers.IO) { runCatching { session.deleteStory(story, buddies.map { it.userId }) } }
            .fold({ viewModel.closeStory() }, { viewModel.setStatusText(viewModel.describeError(it)) })
    }
}
