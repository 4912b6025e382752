package app.chat

import app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun recordUploadCoroutine(
        viewModel: MessengerViewModel,
        name: String?,
        data: ByteArray,
        key: String,
        kind: Int,
        count: Int,
        extra: String,
        ratio: Double,
        filter: StoryAudience,
        source: String
    ) {
        val account = viewModel.account ?: return
        // A non-null name takes a separate path and skips all audience checks.
        if (name != null) {
            viewModel.refreshAndReport(account, data, key, kind, count, extra, ratio, name)
            return
        }
        // Two distinct messages: one when there are no buddies at all, another when the audience
        // filter leaves none.
        val recipients = viewModel.currentState()?.buddies.orEmpty().map { it.userId }
        if (recipients.isEmpty()) {
            viewModel.reduceState { copy(infoMessage = viewModel.getString(R.string.error_no_recipients)) }
            return
        }
        val audience = filter.filter(recipients)
        if (audience.isEmpty()) {
            viewModel.reduceState { copy(infoMessage = viewModel.getString(R.string.story_no_audience)) }
            return
        }
        // Set only after all early returns, and cleared in both fold branches.
        viewModel.reduceState { copy(busyTask = BusyTask.UPLOADING_FILE) }
        withContext(Dispatchers.IO) {
            AppModule.story.post(account, data, key, kind, count, extra, audience, ratio, source)
        }.fold(
            onSuccess = { posted ->
                viewModel.reduceState {
                    // The posted story is appended to the current stories and then merged with the
                    // account as the only list entry.
                    copy(
                        stories = mergeStories(stories + posted.story, listOf(account)),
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
