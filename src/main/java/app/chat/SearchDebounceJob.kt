package app.chat

import androidx.compose.runtime.MutableState
import app.model.EncryptedStore
import app.model.SearchHit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Debounced search: queries shorter than two characters clear the results. */
suspend fun MessengerViewModel.searchDebounceJob(target: MutableState<List<SearchHit>>, query: String) {
    // Whitespace is trimmed before counting, so " a " clears the results at once without waiting.
    if (query.trim().length < 2) { target.value = emptyList(); return }
    // If the job is cancelled during this wait, no query runs.
    delay(250)
    val h = vault
    target.value = if (h == null) emptyList() else withContext(Dispatchers.IO) { loadHomeInfo(query, h) }
}

/** LoadHomeInfo's body: the own messages in [store] holding [query], newest first; a failed search finds none. */
@Suppress("UNCHECKED_CAST")
internal fun loadHomeInfo(query: String, store: EncryptedStore): List<SearchHit> =
    LoadHomeInfo(query, store, null).invokeSuspend(Unit) as List<SearchHit>
