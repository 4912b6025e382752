package app.chat

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the update check (UpdateCheckCoroutine) for the source value on the IO pool and keeps its outcome in targetState.
 */
internal suspend fun LoadingStateUpdater(context: Context, value: String, loadingState: MutableState<Boolean>, targetState: MutableState<MnemonicException?>) {
	loadingState.value = true
	// Loading is set before the IO call and cleared only after it returns.
	targetState.value = withContext(Dispatchers.IO, UpdateCheckCoroutine(context, value, null) as suspend CoroutineScope.() -> MnemonicException?)
	loadingState.value = false
}
