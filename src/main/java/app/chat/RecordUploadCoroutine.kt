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
        extra: String?,
        ratio: Double,
        filter: StoryAudience,
        source: String?
    ) {
        val account = viewModel.account ?: return
        // A non-null name (a group's id) takes a separate path and skips all audience checks.
        if (name != null) {
            viewModel.refreshAndReport(account, data, key, kind, count, extra, ratio, name)
            return
        }
        // Two distinct messages: one when there are no buddies at all, another when the audience
        // filter leaves none.
        val recipients = viewModel.currentState()?.buddies.orEmpty().map { (it as app.messaging.Buddy).userId }
        if (recipients.isEmpty()) {
            viewModel.setStatusText(viewModel.getString(R.string.error_no_recipients))
            return
        }
        val audience = filter.filter(recipients)
        if (audience.isEmpty()) {
            viewModel.setStatusText(viewModel.getString(R.string.story_no_audience))
            return
        }
        // Busy only after all early returns, and ended in both fold branches.
        viewModel.dispatch { ChatUiEffect.Sending }
        // The session's postMedia, on its lifetime setting (FetchStoriesContinuation).
        (withContext(Dispatchers.IO) {
            FetchStoriesContinuation(account, data, key, kind, count, extra, audience, ratio, source, viewModel, null).invokeSuspend(Unit)
        } as Result<*>).fold(
            // The posted story is in the session's stories now; they reload with the notice.
            onSuccess = { viewModel.dispatch { ChatUiEffect.StoryPublished(account, viewModel) } },
            onFailure = { failure -> viewModel.dispatch { ChatUiEffect.CopyMessage(failure, viewModel) } }
        )
    }
