package app.chat

import app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Publishes the drafted story entries with the given text to the buddies that the audience
 * selects; an empty draft or a missing account returns without any message.
 */
suspend fun pendingItemsCoroutine(viewModel: MessengerViewModel, audience: StoryAudience, text: String) {
        val account = viewModel.account ?: return
        val entries = viewModel.currentState()?.storySetDraft.orEmpty()
        if (entries.isEmpty()) return
        // Recipients are the current buddies' user ids after the audience filter. When none are
        // left, a message is shown and no busy state is set.
        val recipients = audience.filter(viewModel.currentState()?.buddies?.map { (it as app.messaging.Buddy).userId }.orEmpty())
        if (recipients.isEmpty()) {
            viewModel.setStatusText(viewModel.getString(R.string.story_no_audience))
            return
        }
        // Busy only after the early returns, and ended in both fold branches.
        viewModel.dispatch { ChatUiEffect.Sending }
        // The session's postStorySet, on its lifetime setting (StoryPoster).
        (withContext(Dispatchers.IO) {
            StoryPoster(account, entries, text, recipients, viewModel, null).invokeSuspend(Unit)
        } as Result<*>).fold(
            onSuccess = {
                // Clearing the draft after success keeps the same entries from being published
                // again; the stories reload with the notice.
                viewModel.dispatch { ChatUiEffect.StorySetPublished(account, viewModel) }
            },
            onFailure = { failure -> viewModel.dispatch { ChatUiEffect.CopyMessage(failure, viewModel) } }
        )
    }
