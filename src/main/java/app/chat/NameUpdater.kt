package app.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Resolves the label of a registered device (StateAction 1 launches it) into [mutableState]. The
 * trailing continuation is the launch's (unused).
 */
internal class NameUpdater(
    private val viewModel: MessengerViewModel,
    private val accumulator: RegisteredDevice,
    private val mutableState: MutableState<String?>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val deviceId = accumulator.deviceId
        val currentPath = mutableState
        val account = viewModel.account
        // Null when there is no session.
        currentPath.value = account?.let {
            // Resolved by the device's id. The state is written only after IO returns.
            withContext(Dispatchers.IO) {
                viewModel.resolveLabel(it, deviceId)
            }
        }
    }
}
