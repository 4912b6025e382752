package app.chat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Adds the handle [username] submitted from the home's field (NameSubmitAction) as a contact
 * (ResolveRecipientSuspend): a contact link through the relay's introduction where the relay offers
 * it, else a buddy request for the handle, or with a roster kept by hand the account looked up
 * before. The contacts it returns show on the home and the lookup result goes; a failure is the
 * screen's message. The continuation R8 kept is not used.
 */
class UsernameSubmitCoroutine(
    private val viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val username: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = viewModel.account ?: return
        @Suppress("UNCHECKED_CAST")
        val outcome = withContext(Dispatchers.IO, ResolveRecipientSuspend(viewModel, session, null, username) as suspend CoroutineScope.() -> Any?)
        (outcome as Result<*>).fold(
            { contacts -> viewModel.reduceState { contactsCopy(it, (0x30001800).inv(), 33554431, buddies = contacts as List<*>, buddiesLoaded = true) } },
            { viewModel.setStatusText(viewModel.describeError(it)) },
        )
    }
}
