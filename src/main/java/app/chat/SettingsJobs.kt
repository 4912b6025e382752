package app.chat

import androidx.lifecycle.viewModelScope
import app.model.BlobRef
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * The settings jobs GenericActionTask launches whose classes R8 lost, written from their call
 * sites and the coroutine bodies beside them.
 */

/** Loads the notifications inbox again (FetchResultJob.kt), after a notification is marked read. */
fun MessengerViewModel.refreshInbox() {
    viewModelScope.launch { fetchResultJob() }
}

/** MarkNotificationReadTask's body: posts the notification [id] read; a failure comes back in the result. */
@Suppress("UNCHECKED_CAST")
internal fun markNotificationReadTask(session: ChatSession, id: Long): Result<Unit> =
    MarkNotificationReadTask(session, id, null).invokeSuspend(Unit) as Result<Unit>

/** SyncStatusTask's body: the inbox as the relay lists it. */
@Suppress("UNCHECKED_CAST")
internal fun syncStatusTask(session: ChatSession): Result<List<app.messaging.RelayNotification>> =
    SyncStatusTask(session, null).invokeSuspend(Unit) as Result<List<app.messaging.RelayNotification>>

/**
 * Saves a received attachment [blob] into the files vault (GenericActionTask 7, through
 * SaveFileAction); the vault's section shows the outcome. The continuation R8 kept is not used.
 */
class FetchTitleAction(private val viewModel: MessengerViewModel, private val blob: BlobRef, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = viewModel.account ?: return
        val store = viewModel.blobStore ?: return
        val result = withContext(Dispatchers.IO) {
            SaveFileAction(session, blob, viewModel, store, null).invokeSuspend(Unit) as Result<*>
        }
        viewModel.handleResult(result, null)
    }
}

/**
 * Revokes the contact link [cap] on the relay (GenericActionTask 19) and drops it from the
 * state's contact links. The continuation R8 kept is not used.
 */
class CloseSessionCoroutine(private val viewModel: MessengerViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, private val cap: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = viewModel.account ?: return
        val result = withContext(Dispatchers.IO) { runCatching { session.api.updateContactLinks(emptyList<String>(), listOf(cap)) } }
        result.onFailure { viewModel.setStatusText(viewModel.describeError(it)) }
        result.onSuccess {
            viewModel.reduceState { state ->
                val kept = state.contactLinks.filter { (it as app.messaging.LinkInfo).cap != cap }
                SignedIn.copy(
                    state, null, null, null, null, null, null, false, null, null, null, null, false, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, false, null, null, false, false, null, null, null, null, null, null, null, null, null,
                    null, null, kept, false,
                    -1, 33554431 and (1 shl 23).inv(),
                )
            }
        }
    }
}
