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
        // left, an info message is shown and no busy state is set.
        val recipients = audience.filter(viewModel.currentState()?.buddies?.map { it.userId }.orEmpty())
        if (recipients.isEmpty()) {
            viewModel.reduceState { copy(infoMessage = viewModel.getString(R.string.story_no_audience)) }
            return
        }
        // Set only after the early returns, and cleared in both fold branches.
        viewModel.reduceState { copy(busyTask = BusyTask.UPLOADING_FILE) }
        withContext(Dispatchers.IO) {
            AppModule.story.upsert(account, recipients, entries, text)
        }.fold(
            onSuccess = { remaining ->
                viewModel.reduceState {
                    // Clearing the draft and text after success keeps the same entries from being
                    // published again.
                    copy(
                        storySetDraft = emptyList(),
                        storySetText = "",
                        busyTask = null,
                        infoMessage = viewModel.getString(R.string.story_published)
                    )
                }
            },
            onFailure = { failure ->
                viewModel.reduceState {
                    copy(
                        busyTask = null,
                        errorMessage = failure.message ?: viewModel.getString(R.string.error_action_failed)
                    )
                }
            }
        )
    }
