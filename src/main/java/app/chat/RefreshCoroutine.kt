package app.chat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Removes a registered device (GenericActionTask 20); the continuation R8 kept is not used. */
class RefreshCoroutine(private val viewModel: MessengerViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, private val deviceId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = refreshCoroutine(viewModel, deviceId)
}

suspend fun refreshCoroutine(viewModel: MessengerViewModel, tag: String) {
        val account = viewModel.account ?: return
        withContext(Dispatchers.IO) {
            // The tag is a RegisteredDevice's id: ClearCoroutine has the relay delete that device (a
            // failure stays in its result).
            ClearCoroutine(account, tag, null).invokeSuspend(Unit)
        }
        // Runs only after the device is removed.
        viewModel.refreshRoster()
    }
