package app.chat

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Runs the update check (UpdateCheckCoroutine) for the source value on the IO pool and keeps its
 * outcome in targetState (StateAction 0 launches it). The trailing continuation is the launch's
 * (unused).
 */
internal class LoadingStateUpdater(
    private val context: Context,
    private val value: String,
    private val loadingState: MutableState<Boolean>,
    private val targetState: MutableState<MnemonicException?>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadingState.value = true
        // Loading is set before the IO call and cleared only after it returns.
        targetState.value = withContext(Dispatchers.IO, UpdateCheckCoroutine(context, value, null) as suspend CoroutineScope.() -> MnemonicException?)
        loadingState.value = false
    }
}
