package app.chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Loads the settings off the main thread and starts watching them; a failure is reported instead. */
private suspend fun MessengerViewModel.loadSessionCoroutine() {
    val settings = withContext(Dispatchers.IO) { loadSettings(this@loadSessionCoroutine) }
    // Only a successful load stores the settings and starts the watcher; a failure leaves both
    // unchanged and is reported.
    settings.fold(
        onSuccess = {
            closed = it
            session = viewModelScope.launch { watchSettings(this@loadSessionCoroutine) }
        },
        onFailure = { error -> reduceState(ErrorAction2(this@loadSessionCoroutine, error, 12)) },
    )
}
