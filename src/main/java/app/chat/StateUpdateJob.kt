package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Loads the sites directory off the main thread and stores it in the state. */
suspend fun WeatherViewModel.stateUpdateJob() {
    val j = withContext(Dispatchers.IO, LifecycleValueLoader(this, null) as suspend CoroutineScope.() -> Any?) as HostRuleIndex?
    // update applies the copy atomically and keeps the other state fields unchanged. A failed
    // load stores null, so retry() loads again.
    citiesState.update { CitySearchUiState.`copy$default`(it as CitySearchUiState, null, false, null, false, j, false, null, null, 239) }
}
