package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MessengerViewModel.loadTextTask() {
    val ctx = liveSession ?: return
    val text = withContext(Dispatchers.IO) { readCachedBytesCoroutine(ctx, this@loadTextTask) }
    // Runs after the IO read; no live session skips both.
    updateTextState { ChatUiEffect.OpenFailedSend(text) }
}
