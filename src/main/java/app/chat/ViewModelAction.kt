package app.chat

/**
 * The kinds of the tree's ViewModelAction (left out: its other kinds launch coroutines of other
 * areas) that the account settings construct, written while it stays out. Kind 5 is the
 * "sign-out" row of AccountSettingsLambda 1: the account signs out, the device keeps its identity.
 */
class ViewModelAction(private val viewModel: MessengerViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            5 -> viewModel.observeUpdates(false)
            else -> throw IllegalArgumentException("ViewModelAction kind $kind")
        }
    }
}
