/*
 * Sends the text in input for page pageIndex through the view model and writes the outcome into
 * Compose states: loading is cleared, then a success stores the page, its index and an optional
 * notice, while a failure clears the page and picks an error text.
 */
package app.chat

import androidx.compose.runtime.MutableState
import app.messaging.RateLimitedException

internal suspend fun loadTextCoroutine(viewModel: MessengerViewModel, pageIndex: Int, input: MutableState<String>, loading: MutableState<Boolean>, successMessage: String, emptyMessage: String, pageCount: MutableState<kotlin.Int?>, resultState: MutableState<app.messaging.Page?>, errorState: MutableState<kotlin.String?>, fallbackError: String) {
    val value = input.value
    val result = viewModel.sendText(value, pageIndex)
    // Cleared before either branch runs, so it turns off on success and on failure alike.
    loading.value = false
    result.onSuccess { book ->
        pageCount.value = pageIndex
        resultState.value = book
        // An unavailable page shows successMessage even when its results are empty; only an
        // available page with no results gets emptyMessage.
        errorState.value = when {
            book.unavailable -> successMessage
            book.results.isEmpty() -> emptyMessage
            else -> null
        }
    }.onFailure { error ->
        resultState.value = null
        // A rate limit shows the fixed fallbackError, an IllegalArgumentException shows its own
        // message, which may be null, and anything else is described by the view model.
        errorState.value = when (error) {
            is RateLimitedException -> fallbackError
            is IllegalArgumentException -> error.message
            else -> viewModel.describeError(error)
        }
    }
}
