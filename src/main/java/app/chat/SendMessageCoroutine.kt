package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MessengerViewModel.sendMessageCoroutine(text: String, input: String) {
    val c = account ?: return
    val trimmed = text.trim()
    // Whitespace-only text is never sent, and the trimmed text is what goes out.
    if (trimmed.isEmpty() ) return
    val result = withContext(Dispatchers.IO) {
        sendText(
            c,
        input,
        trimmed,
        )
    }
    // Only success replaces the list.
    result.onSuccess { list ->
        reduceState(MessageListAction(0, input, list))
    }
    result.onFailure { error ->
        reduceState(
            ErrorAction(
                this@sendMessageCoroutine,
                error,
                27,
            )
        )
    }
}
