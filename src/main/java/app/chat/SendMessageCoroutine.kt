package app.chat

import app.model.WireCodec2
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

/**
 * Sends [text] into the thread [input] (a contact's "user:" key or a group's "group:" key) and
 * answers the thread's lines with it filed; a failure comes back in the result.
 */
private fun sendText(session: ChatSession, input: String, text: String): Result<List<*>> = runCatching {
    val group = if (input.startsWith("group:")) session.loadGroupList()?.firstOrNull { WireCodec2.groupKey(it.id) == input } else null
    session.send(input, text, input.removePrefix("user:").toLongOrNull(), group) {}
    session.getThreadMessages(input)
}
