/*
 * Collects an int flow. When an emitted value differs from index, it drops the holder's weather
 * job reference and replaces citiesState with a new CitySearchUiState built from null and the
 * current directory.
 */
package app.chat;

public final class PageResetListener implements kotlinx.coroutines.flow.FlowCollector {
    public final int index;
    public final WeatherViewModel stateHolder;

    public PageResetListener(int index, WeatherViewModel viewModel) {
        this.index = index;
        this.stateHolder = viewModel;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        // A value equal to index leaves everything untouched.
        if (((Number)value).intValue() != this.index) {
            this.stateHolder.weatherJob = null;
            kotlinx.coroutines.flow.MutableStateFlow citiesState = this.stateHolder.citiesState;
            HostRuleIndex directory = ((CitySearchUiState)citiesState.getValue()).directory;
            citiesState.setValue(new CitySearchUiState(null, directory, 239));
        }
        return kotlin.Unit.INSTANCE;
    }
}
