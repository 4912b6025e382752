package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MessengerViewModel.syncTargetTask(targetDeviceId: String) {
    val keyStore = liveSession ?: return
    val session = currentState() ?: return
    // Progress shows before the IO call; syncDevices runs only after success. No session or state
    // returns silently.
    updateSessionState { ChatUiEffect.ShowProgress(this@syncTargetTask) }
    withContext(Dispatchers.IO) {
        runCatching { applySiteContinuation(keyStore, session, this@syncTargetTask, targetDeviceId) }
    }.fold(
        onSuccess = {
            updateSessionState { ChatUiEffect.HideProgress }
            syncDevices()
        },
        onFailure = { throwable ->
            updateSessionState { ChatUiEffect.CopyMessage(throwable, this@syncTargetTask) }
        },
    )
}
