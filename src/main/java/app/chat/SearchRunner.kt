package app.chat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Leaves the group [text] (ShareTask 1) through DeleteThreadCoroutine, which leaves it, wipes its
 * stored thread and hands back the groups left. The continuation R8 kept is not used.
 */
class SearchRunner(
    private val viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val text: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val currentAccount = viewModel.account ?: return
        // ActionBuilder is reduced before the IO call starts; results replace the list only when
        // the call succeeds.
        viewModel.reduceState(ActionBuilder(7))
        @Suppress("UNCHECKED_CAST")
        val result = withContext(Dispatchers.IO, DeleteThreadCoroutine(currentAccount, text, null) as suspend CoroutineScope.() -> Any?) as Result<*>
        if (result.isSuccess) {
            viewModel.reduceState(ListAction(11, result.getOrNull() as List<*>))
        }
        result.exceptionOrNull()?.let { viewModel.reduceState(ErrorAction2(viewModel, it, 1)) }
    }
}
