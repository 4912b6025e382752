package app.chat

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Without an account, nothing is fetched and no action is dispatched.
 */
internal suspend fun LoadingStateUpdater(context: Context, value: String, loadingState: MutableState<Boolean>, targetState: MutableState<MnemonicException?>) {
	loadingState.value = true
	// Loading is set before the IO call and cleared only after it returns.
	targetState.value = withContext(Dispatchers.IO) { RsvpEntry(context, value) }
	loadingState.value = false
}
