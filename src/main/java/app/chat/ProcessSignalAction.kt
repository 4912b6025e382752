package app.chat

import app.model.CallSignal
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A call signal from [from] at [at] (MessengerSettingsContent 5, launched on the IO pool) handed to
 * the view model's call manager, the way the session's loop hands it on (SubmitCoroutine with the
 * signal parked). The continuation R8 kept is not used.
 */
class ProcessSignalAction(
    private val viewModel: MessengerViewModel,
    private val from: Long,
    private val signal: CallSignal,
    private val at: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) =
        (SubmitCoroutine(viewModel, ParkedState(from, signal, at), null) as suspend CoroutineScope.() -> Unit).invoke(scope)
}
