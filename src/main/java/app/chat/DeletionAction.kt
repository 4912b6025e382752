package app.chat

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The "delete-account" row's tap (AccountSettingsLambda 1), which R8 merged into the tree's
 * ActionLambda as its kind 5; written here while ActionLambda stays out. With no deletion under
 * way the tap asks the relay where its accounts live (LoadLanguageCoroutine); with one asked and
 * not yet done it deletes the account with the passphrase typed (ResolveHostTask), read at tap
 * time; a deletion done ignores the tap.
 */
class DeletionAction(
    private val deletion: DeletionPrompt?,
    private val viewModel: MessengerViewModel,
    private val passphrase: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            5 -> if (deletion == null) {
                viewModel.viewModelScope.launch { LoadLanguageCoroutine(viewModel, null).invoke(this) }
            } else if (!deletion.busy) {
                val pass = passphrase.value as String
                viewModel.viewModelScope.launch { ResolveHostTask(viewModel, null, pass).invoke(this) }
            }
            else -> throw IllegalArgumentException("DeletionAction kind $kind")
        }
    }
}
