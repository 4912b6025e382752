package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// The jobs of ScreenActions' kinds that nothing in the tree builds (4 a handle, 5 and 7 and the
// default after a confirmation, 6 a passphrase). Their bodies are lost (SetHandleCoroutine,
// UploadAttachmentAction, ProcessQueueCoroutine) or their files wait on lost pieces
// (ProcessResultJob.kt, SyncTargetTask.kt, left out with their reasons): run, they fail, as a lost
// kind of the lambda groups does. The kinds the account settings build (0 to 3) don't reach them.

/** ScreenActions 4: a handle's job; its body is lost. */
class SetHandleCoroutine(
    @Suppress("UNUSED_PARAMETER") viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") handle: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = throw UnsupportedOperationException("SetHandleCoroutine")
}

/** ScreenActions 5: ProcessResultJob.kt's job, which waits on lost pieces. */
class ProcessResultJob(
    @Suppress("UNUSED_PARAMETER") viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = throw UnsupportedOperationException("ProcessResultJob")
}

/** ScreenActions 6: a passphrase's job; its body is lost. */
class UploadAttachmentAction(
    @Suppress("UNUSED_PARAMETER") viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") passphrase: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = throw UnsupportedOperationException("UploadAttachmentAction")
}

/** ScreenActions 7: SyncTargetTask.kt's job, which waits on lost pieces. */
class SyncTargetTask(
    @Suppress("UNUSED_PARAMETER") viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") passphrase: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = throw UnsupportedOperationException("SyncTargetTask")
}

/** ScreenActions' default kind: a phrase's job; its body is lost. */
class ProcessQueueCoroutine(
    @Suppress("UNUSED_PARAMETER") viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") phrase: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = throw UnsupportedOperationException("ProcessQueueCoroutine")
}
