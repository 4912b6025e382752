package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Loads the category off the main thread and stores it in the state. */
suspend fun WeatherViewModel.stateUpdateJob() {
    val j = withContext(Dispatchers.IO) { lifecycleValueLoader(this@stateUpdateJob) }
    // update applies the copy atomically and keeps the other state fields unchanged.
    citiesState.update { it.copy(category = j) }
}
