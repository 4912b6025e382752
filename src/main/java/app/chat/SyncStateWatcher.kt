package app.chat

import app.messaging.BundleCache
import app.messaging.Snapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
internal suspend fun SyncStateWatcher(
    direction: Int,
    activity: WeatherViewModel,
    state: BundleCache
) {
    val searchState = activity.citiesState as MutableStateFlow<CitySearchUiState>
    val weather = withContext(Dispatchers.IO, SyncCurrentState(state, null) as suspend CoroutineScope.() -> Snapshot)
    val syncDevices = withContext(Dispatchers.IO, FetchCoroutine(state, null) as suspend CoroutineScope.() -> Boolean)
    // A day reset (DailyReset's counter moved on) since the start drops these results.
    if ((DailyReset.dayCounterState.value as Number).toInt() != direction) return
    // Loading shows only while a refresh is due and no bundle is cached yet (copy mask 252: snapshot and loading).
    searchState.update { CitySearchUiState.`copy$default`(it, weather, syncDevices && weather.bundle == null, null, false, null, false, null, null, 252) }
    if (!syncDevices) return
    val refreshed = withContext(Dispatchers.IO, SynchronizedLoader(state, null) as suspend CoroutineScope.() -> Snapshot)
    // Checked again, because a reset can come during the fetch.
    if ((DailyReset.dayCounterState.value as Number).toInt() != direction) return
    searchState.update { CitySearchUiState.`copy$default`(it, refreshed, false, null, false, null, false, null, null, 252) }
}
