package app.chat

import core.OutgoingRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MessengerViewModel.requestSendCoroutine(key: String, request: OutgoingRequest){
    // No account: nothing is sent.
    val s = account ?: return
    val result = withContext(Dispatchers.IO) {
        sendRequest(s, key , request)
    }
    // Success changes no state; only a failure is reported.
    result.onFailure { error ->
        reduceState(
            ErrorAction(
                this@requestSendCoroutine,
                error,
                28,
            )
        )
    }
}
