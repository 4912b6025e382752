package app.chat

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A lost R8 lambda group: taps that close a dialog ([shown]) and start a job. Kind 8 is the
 * unreadable vault's "Start fresh" (ComposableBlock 2): the vault is wiped (StartFreshCoroutine)
 * and the app's start runs again on the empty one, which leads to the sign-in.
 */
class LookupCallback(private val viewModel: MessengerViewModel, private val shown: MutableState<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            8 -> {
                shown.value = false
                viewModel.viewModelScope.launch {
                    withContext(Dispatchers.IO, StartFreshCoroutine(viewModel, null) as suspend CoroutineScope.() -> Any?)
                    viewModel.fetchStatusTask()
                }
            }
            else -> throw IllegalArgumentException("LookupCallback kind $kind")
        }
    }
}
