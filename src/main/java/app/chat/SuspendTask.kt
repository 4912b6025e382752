package app.chat

/**
 * Watches DailyReset's day counter for the weather view model: each value other than [start]
 * (the one read when the view model was built) drops the cached bundle and resets the cities
 * state (PageResetListener). A StateFlow never completes, so this runs until the view model's
 * scope is cancelled.
 */
internal suspend fun SuspendTask(start: Int, viewModel: WeatherViewModel) {
    DailyReset.dayCounterState.collect(PageResetListener(start, viewModel))
}
