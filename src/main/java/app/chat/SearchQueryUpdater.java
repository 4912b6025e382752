/*
 * A pair of text callbacks for the city search. Each first clears a shared MutableState, then
 * updates the weather view model's city search state without locks. Kind 0 stores the typed text
 * as the query. Any other kind stores the incoming text in the field before the query and resets
 * the query to an empty string.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchQueryUpdater implements Function1 {
    public final int kind;
    public final WeatherViewModel holder;
    public final MutableState state;

    public SearchQueryUpdater(WeatherViewModel weatherViewModel, MutableState mutableState, int i) {
        this.kind = i;
        this.holder = weatherViewModel;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object p0) {
        CitySearchUiState citySearchUiStateCopy;
        CitySearchUiState citySearchUiStateCopy2;
        switch (this.kind) {
            case 0:
                String str = (String) p0;
                Intrinsics.checkNotNullParameter(str, "it");
                // The shared state is cleared to null before the search state changes, every time
                // the callback runs.
                this.state.setValue(null);
                WeatherViewModel weatherViewModel = this.holder;
                // The read, copy and compareAndSet repeat until no other writer changed the state
                // in between, so a concurrent update is never overwritten by a stale copy.
                do {
                    citySearchUiStateCopy2 = (CitySearchUiState) weatherViewModel.citiesState.getValue();
                    citySearchUiStateCopy = CitySearchUiState.copy$default(citySearchUiStateCopy2, null, false, null, false, null, false, null, str, 127);
                } while (!weatherViewModel.citiesState.compareAndSet(citySearchUiStateCopy2, citySearchUiStateCopy));
                return Unit.INSTANCE;
            default:
                String str2 = (String) p0;
                this.state.setValue(null);
                WeatherViewModel weatherViewModel2 = this.holder;
                do {
                    citySearchUiStateCopy = (CitySearchUiState) weatherViewModel2.citiesState.getValue();
                    // The empty string replaces the stored query, so this path clears the query
                    // text while it records the chosen text.
                    citySearchUiStateCopy2 = CitySearchUiState.copy$default(citySearchUiStateCopy, null, false, null, false, null, false, str2, "", 63);
                } while (!weatherViewModel2.citiesState.compareAndSet(citySearchUiStateCopy, citySearchUiStateCopy2));
                return Unit.INSTANCE;
        }
    }
}
