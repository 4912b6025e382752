package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MessengerViewModel.toggleCoroutine(
    enabled: Boolean,
) {
    val c = account ?: return
    withContext(Dispatchers.IO) {
        applyToggle(
            c,
            enabled ,
        )
    }.onSuccess {
        // The list changes only after the toggle succeeds, so a failure leaves it as it was.
        reduceState(ListUpdateAction(4, enabled))
    }.onFailure { error ->
        reduceState(
            ErrorAction2(
                this@toggleCoroutine,
                error,
                9,
            )
        )
    }
}
