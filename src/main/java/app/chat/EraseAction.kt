package app.chat

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * A lost R8 lambda group: the erase dialog's confirm (ScreenContentLambda4 2, "erase-confirm").
 * Kind 0: the dialog closes ([open] is cleared) and the erase order for [deviceId] goes out,
 * signed with the account key of the typed [passphrase] (DisplayNameUpdater).
 */
class EraseAction(
    private val viewModel: MessengerViewModel,
    private val deviceId: String,
    private val passphrase: MutableState<String>,
    private val open: MutableState<String?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() = when (kind) {
        0 -> {
            open.value = null
            viewModel.viewModelScope.launch { DisplayNameUpdater(viewModel, passphrase.value, deviceId) }
            Unit
        }
        else -> throw IllegalArgumentException("EraseAction kind $kind")
    }
}
