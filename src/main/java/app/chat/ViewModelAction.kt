package app.chat

/**
 * The kinds of the tree's ViewModelAction (left out: its other kinds launch coroutines of other
 * areas) that the account settings construct, written while it stays out. Kind 5 is the
 * "sign-out" row of AccountSettingsLambda 1: the account signs out, the device keeps its identity.
 * Kind 9 is the "alerts-inbox" row of SettingsSectionLambda 9: the notifications inbox opens.
 * Kind 4 is the "open-web-search" row of MessengerSettingsContent 3: the web search opens; kind 27
 * its "export-nudge" (6): the account section opens.
 */
class ViewModelAction(private val viewModel: MessengerViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            5 -> viewModel.observeUpdates(false)
            9 -> viewModel.routeEvent(SettingsSection.NOTIFICATIONS)
            4 -> viewModel.routeEvent(SettingsSection.SEARCH)
            27 -> viewModel.routeEvent(SettingsSection.ACCOUNT)
            else -> throw IllegalArgumentException("ViewModelAction kind $kind")
        }
    }
}
