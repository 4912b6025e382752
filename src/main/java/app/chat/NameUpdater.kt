package app.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MessengerViewModel.RecorderSaver(
    accumulator: RegisteredDevice,
    mutableState: MutableState<String?>
) {
    val deviceId = accumulator.deviceId
    val currentPath = mutableState
    val account = session
    // Null when there is no session.
    currentPath.value = account?.let {
        // Resolved by the device's id. The state is written only after IO returns.
        withContext(Dispatchers.IO) {
            resolveLabel(it, deviceId)
        }
    }
}
