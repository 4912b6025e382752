package app.chat;

/**
 * Reacts to page values. Only a page other than index triggers the reset, and a page equal to
 * index changes nothing.
 */
public final class PageResetListener implements z2.e_2 {
    public final int index;
    public final WeatherViewModel stateHolder;

    public PageResetListener(int index, WeatherViewModel viewModel) {
        this.index = index;
        this.stateHolder = viewModel;
    }

    @Override
    public final Object j(Object value, d2.c_2 continuation) {
        if (((Number)value).intValue() != this.index) {
            this.stateHolder.weatherJob = null;
            z2.E_2 citiesState = this.stateHolder.citiesState;
            // The reset state keeps the current directory and nothing else from the previous
            // state.
            HostRuleIndex directory = ((CitySearchUiState)citiesState.getValue()).directory;
            citiesState.i(null, new CitySearchUiState(null, directory, 239));
        }
        return Z1.o_2.a;
    }
}
