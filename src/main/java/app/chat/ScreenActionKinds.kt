package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// The jobs of ScreenActions' kinds that nothing in the tree builds (4 a handle, 6 a passphrase,
// the default a phrase) whose bodies are lost (SetHandleCoroutine, UploadAttachmentAction,
// ProcessQueueCoroutine): run, they fail, as a lost kind of the lambda groups does. Kinds 5 and 7
// are ProcessResultJob.kt's and SyncTargetTask.kt's. The kinds the account settings build (0 to
// 3) don't reach them.

/** ScreenActions 4: a handle's job; its body is lost. */
class SetHandleCoroutine(
    @Suppress("UNUSED_PARAMETER") viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") handle: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = throw UnsupportedOperationException("SetHandleCoroutine")
}

/** ScreenActions 6: a passphrase's job; its body is lost. */
class UploadAttachmentAction(
    @Suppress("UNUSED_PARAMETER") viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") passphrase: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = throw UnsupportedOperationException("UploadAttachmentAction")
}

/** ScreenActions' default kind: a phrase's job; its body is lost. */
class ProcessQueueCoroutine(
    @Suppress("UNUSED_PARAMETER") viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") phrase: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = throw UnsupportedOperationException("ProcessQueueCoroutine")
}
