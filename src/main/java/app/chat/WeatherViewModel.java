/*
 * Keeps the weather city search state in a MutableStateFlow of CitySearchUiState, seeded from the
 * city set saved in shared preferences and exposed read-only through cities. Construction also
 * launches a coroutine in the view-model scope that receives the current day counter and this view
 * model. clearError swaps in a modified copy of the state, and retry starts a state-update job
 * only while the state has no directory.
 */
package app.chat;

import android.app.Application;
import android.content.SharedPreferences;

import app.messaging.BundleCache;

import java.util.Set;

/**
 * Holds the saved weather cities in a state flow; the city list is read from the
 * "today" shared preferences.
 */
public final class WeatherViewModel extends androidx.lifecycle.AndroidViewModel {

    public final SharedPreferences prefs;
    public final kotlinx.coroutines.flow.MutableStateFlow citiesState;
    public final kotlinx.coroutines.flow.StateFlow cities;

    public BundleCache weatherJob;

    public WeatherViewModel(Application app) {
        super(app);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(app, "app");
        this.prefs = app.getSharedPreferences("today", 0);
        // getStringSet returns null when no cities were ever saved; an empty set is used then.
        Set<String> stringSet = prefs.getStringSet("weather.cities", null);
        Set savedCities = kotlin.collections.CollectionsKt.toSet((Iterable) (stringSet == null ? kotlin.collections.SetsKt.emptySet() : stringSet));   // copied out of the prefs
        // The state flow starts from the saved cities, and cities is its read-only view for
        // observers.
        this.citiesState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(new CitySearchUiState(savedCities, null, 251));
        this.cities = kotlinx.coroutines.flow.FlowKt.asStateFlow(citiesState);
        // The day counter is read once here, so the launched task gets the value from construction
        // time, not later changes.
        int intValue = ((Number) DailyReset.dayCounterState.getValue()).intValue();
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> SuspendTaskKt.SuspendTask(intValue, this, continuation));
    }

    public final void clearError() {
        kotlinx.coroutines.flow.MutableStateFlow messageDispatcher;
        Object value;
        // Compare-and-set loop: if another update lands between reading and writing, the copy is
        // rebuilt from the newer value, so neither update is lost.
        do {
            messageDispatcher = this.citiesState;
            value = messageDispatcher.getValue();
        } while (!messageDispatcher.compareAndSet(value, CitySearchUiState.copy$default((CitySearchUiState) value, null, false, null, false, null, false, null, null, 247)));
    }

    public final void retry() {
        // Does nothing once the directory is set.
        if (((CitySearchUiState) this.citiesState.getValue()).directory != null) return;
        // The job runs in the view model's scope and is cancelled when the view model is cleared.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> StateUpdateJobKt.stateUpdateJob(this, continuation));
    }
}
