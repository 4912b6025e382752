package app.chat

import app.messaging.BundleCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun SyncStateWatcher(
    direction: Int,
    activity: WeatherViewModel,
    state: BundleCache
) {
    val searchState = activity.citiesState
    val weather = withContext(Dispatchers.IO) { SyncCurrentState(state) }
    val syncDevices = withContext(Dispatchers.IO) { FetchCoroutine(state) }
    // A changed generation means a newer sync has started, so stale results are dropped.
    if (ServiceHelper.generation.value != direction) return
    // Loading shows only while a refresh is due and no bundle is cached yet.
    searchState.update { it.copy(snapshot = weather, loading = syncDevices && weather.bundle == null) }
    if (!syncDevices) return
    val refreshed = withContext(Dispatchers.IO) { SynchronizedLoader(state) }
    // Checked again, because the generation can change during the second fetch.
    if (ServiceHelper.generation.value != direction) return
    searchState.update { it.copy(snapshot = refreshed, loading = false) }
}
