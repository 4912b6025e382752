package app.chat

import app.messaging.AvatarPost
import kotlin.coroutines.Continuation

/** What UriHandler 1 launches with a picked profile picture (its bytes, type and size): loadPagesCoroutine. */
class LoadPagesCoroutine(
    private val viewModel: MessengerViewModel,
    private val data: ByteArray?,
    private val name: String?,
    private val start: Int,
    private val end: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : LaunchedJob() {
    override suspend fun run() = loadPagesCoroutine(viewModel, data, name, start, end)
}

private suspend fun loadPagesCoroutine(viewModel: MessengerViewModel, data: ByteArray?, name: String?, start: Int, end: Int) {
    // Without an account the function returns before any state change, including the loading
    // action below.
    val session = viewModel.account ?: return
    // With no current state the roster is empty. The same list goes to both the task and the
    // merge.
    val roster = viewModel.currentState()?.buddies?.map { (it as app.messaging.Buddy).userId } ?: emptyList()
    viewModel.reduceState(ActionBuilder(10))
    // The background task reports its outcome as a Result instead of throwing.
    onIo(SaveBytesTask(session, data, name, start, end, roster, null))
        .onSuccess { snapshot -> viewModel.reduceState(MergeAction(snapshot as AvatarPost, viewModel, roster, 19)) }
        .onFailure { error -> viewModel.reduceState(ErrorAction2(viewModel, error, 7)) }
}
