package app.chat

import app.messaging.TextStoryPosted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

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
