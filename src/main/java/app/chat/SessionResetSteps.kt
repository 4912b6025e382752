package app.chat

import kotlinx.coroutines.CoroutineScope

/**
 * SessionResetter's last step: the vault forgets the account's credential, so a restart no longer
 * signs it in (as signing out does).
 */
class ResetTask(private val viewModel: MessengerViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { (viewModel.vault ?: vaultRepository(viewModel.e())).deleteRecord("credential") }
    }
}

/**
 * SessionResetter's erasing step: this device leaves the account on the relay (removeDevice; a
 * relay out of reach is passed over) and every record of the vault goes.
 */
class UnretireDeviceContinuation(
    private val viewModel: MessengerViewModel,
    private val account: ChatSession?,
    private val deviceId: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = account
        val device = deviceId
        if (session != null && device != null) runCatching { session.removeDevice(device) }
        runCatching { (viewModel.vault ?: vaultRepository(viewModel.e())).deleteAll() }
    }
}
