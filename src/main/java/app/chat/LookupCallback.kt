package app.chat

import androidx.compose.runtime.MutableState

/**
 * A lost R8 lambda group. Kind 8 is the unreadable vault's "start-fresh-confirm" (ComposableBlock
 * 2): the confirmation closes ([shown] goes false) and everything this device holds is erased, as
 * "sign out and erase" does (MessengerViewModel.observeUpdates), so the sign-in entry shows anew.
 */
class LookupCallback(
    private val viewModel: MessengerViewModel,
    private val shown: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() = when (kind) {
        8 -> {
            shown.value = false
            viewModel.observeUpdates(true)
        }
        else -> throw IllegalArgumentException("LookupCallback kind $kind")
    }
}
