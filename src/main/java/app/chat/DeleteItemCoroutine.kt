package app.chat

import app.model.ContentTransform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Removes one of the account's devices (ActionLambda 2, the devices' confirmation), then reloads the list. */
class DeleteItemCoroutine(
    private val viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val deviceId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = deleteItemCoroutine(viewModel, deviceId)
}

private suspend fun deleteItemCoroutine(viewModel: MessengerViewModel, key: String?) {
    val session = viewModel.account ?: return
    viewModel.reduceState(ActionBuilder(5))
    // A failed clear is reported and skips the reload. Reload failures are carried inside the
    // snapshot instead.
    withContext(Dispatchers.IO) { clearCoroutine(session, key) }
        .onSuccess {
            // A failed reload keeps the list shown (as ContentTransform does with a failure).
            val snapshot = withContext(Dispatchers.IO) { flushState(session) }
            viewModel.reduceState(ContentTransform(2, snapshot.getOrElse { viewModel.currentState()?.registeredDevices.orEmpty() }))
        }
        .onFailure { viewModel.reduceState(ErrorAction(viewModel, it, 26)) }
}

/** Removes the device [key] from the account on the relay. */
private fun clearCoroutine(session: ChatSession, key: String?): Result<Unit> = runCatching { session.removeDevice(key!!) }

/** The account's devices as the relay lists them now. */
private fun flushState(session: ChatSession): Result<List<RegisteredDevice>> = runCatching { session.listMyDevices() }
