package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MessengerViewModel.resetStateTask() {
    val keyStore = account ?: return
    withContext(Dispatchers.IO) { resetStateJob(keyStore) }
    // Runs after the IO reset completes; a null entity skips both.
    dispatch { ChatUiEffect.ClearIfConnectedNotice }
}
