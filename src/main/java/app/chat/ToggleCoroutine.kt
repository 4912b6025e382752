package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * ViewModelAction 28 ([enabled]) and its default (not): the account listed in the directory or
 * not (SetDiscoverableCoroutine, the relay's "discoverable"). The continuation R8 kept is not used.
 */
class ToggleCoroutine(private val viewModel: MessengerViewModel, private val enabled: Boolean, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.toggleCoroutine(enabled)
}

@Suppress("UNCHECKED_CAST")
private suspend fun MessengerViewModel.toggleCoroutine(
    enabled: Boolean,
) {
    val c = account ?: return
    withContext(Dispatchers.IO) {
        (SetDiscoverableCoroutine(
            c,
            enabled ,
            null,
        ) as suspend CoroutineScope.() -> Any?).invoke(this) as Result<*>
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
