/*
 * Zero-argument actions on a WeatherViewModel, picked by kind. Most of them rewrite citiesState, a
 * MutableStateFlow of CitySearchUiState. Each rewrite is a compareAndSet loop: read the current
 * value, build a copy with copy$default, and retry if another writer changed the value in between,
 * so concurrent updates are not lost. In each copy$default mask, a set bit keeps a field's current
 * value and a clear bit takes the passed argument.
 */
package app.chat;

public final class ScanStateUpdater implements kotlin.jvm.functions.Function0 {

    /**
     * Chooses the action: 0 steps out of the directory, 1 resets the search fields, 2 and 3 both
     * call clearError, 4 sets one flag, and any other value retries, then resets.
     */
    public final int kind;
    public final WeatherViewModel owner;

    public ScanStateUpdater(int i, WeatherViewModel weatherViewModel) {
        this.kind = i;
        this.owner = weatherViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    kotlinx.coroutines.flow.MutableStateFlow messageDispatcher = this.owner.citiesState;
                    CitySearchUiState citySearchUiStateGetValue = (CitySearchUiState) messageDispatcher.getValue();
                    // Nothing changes unless the directory is open. Each call then applies exactly
                    // one of the three steps, so repeated calls walk out one level at a time.
                    if (citySearchUiStateGetValue.directoryOpen) {
                        // Clear the query first, then step up to the parent category, then close the directory
                        if (citySearchUiStateGetValue.query.length() > 0) {
                            Object value;
                            // Mask 127 clears only bit 7, so the eighth argument, the query,
                            // becomes empty and every other field keeps its value.
                            while (!messageDispatcher.compareAndSet(value = messageDispatcher.getValue(),
                                    CitySearchUiState.copy$default((CitySearchUiState) value, null, false, null, false, null, false, null, "", 127))) {}
                        } else {
                            String str = citySearchUiStateGetValue.category;
                            if (str != null) {
                                // str2 stays null if the directory is missing, the category key is
                                // absent, or the parent is an empty string. In those cases, moving
                                // up clears the category.
                                String str2 = null;
                                HostRuleIndex hostRuleIndex = citySearchUiStateGetValue.directory;
                                if (hostRuleIndex != null) {
                                    Category category = (Category) hostRuleIndex.rulesByKey.get(str);
                                    if (category != null) {
                                        String str3 = category.parent;
                                        if (str3.length() > 0) {
                                            str2 = str3;
                                        }
                                    }
                                }
                                Object value2;
                                // Mask 191 clears only bit 6, so only the seventh argument, the
                                // category, changes, to the parent or to null.
                                while (!messageDispatcher.compareAndSet(value2 = messageDispatcher.getValue(),
                                        CitySearchUiState.copy$default((CitySearchUiState) value2, null, false, null, false, null, false, str2, null, 191))) {}
                            } else {
                                Object value3;
                                // Mask 223 clears only bit 5, so only the sixth argument is
                                // applied, set to false. This step is reached only when the query
                                // is empty and there is no category.
                                while (!messageDispatcher.compareAndSet(value3 = messageDispatcher.getValue(),
                                        CitySearchUiState.copy$default((CitySearchUiState) value3, null, false, null, false, null, false, null, null, 223))) {}
                            }
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    WeatherViewModel weatherViewModel = this.owner;
                    kotlinx.coroutines.flow.MutableStateFlow messageDispatcher;
                    Object value4;
                    do {
                        // The field is read again on every attempt. Mask 31 keeps the first five
                        // fields and sets the sixth, seventh and eighth to false, null and empty.
                        messageDispatcher = weatherViewModel.citiesState;
                    } while (!messageDispatcher.compareAndSet(value4 = messageDispatcher.getValue(),
                            CitySearchUiState.copy$default((CitySearchUiState) value4, null, false, null, false, null, false, null, "", 31)));
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                // Kinds 2 and 3 do the same thing.
                this.owner.clearError();
                return kotlin.Unit.INSTANCE;
            case 3:
                this.owner.clearError();
                return kotlin.Unit.INSTANCE;
            case 4:
                {
                    WeatherViewModel weatherViewModel = this.owner;
                    kotlinx.coroutines.flow.MutableStateFlow messageDispatcher;
                    Object value5;
                    do {
                        messageDispatcher = weatherViewModel.citiesState;
                    } while (!messageDispatcher.compareAndSet(value5 = messageDispatcher.getValue(),
                            CitySearchUiState.copy$default((CitySearchUiState) value5, null, false, null, true, null, false, null, null, 247)));
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    WeatherViewModel weatherViewModel = this.owner;
                    // retry runs before the state rewrite. Mask 31 then sets the sixth argument to
                    // true and the seventh and eighth to null and empty.
                    weatherViewModel.retry();
                    kotlinx.coroutines.flow.MutableStateFlow messageDispatcher;
                    Object value6;
                    do {
                        messageDispatcher = weatherViewModel.citiesState;
                    } while (!messageDispatcher.compareAndSet(value6 = messageDispatcher.getValue(),
                            CitySearchUiState.copy$default((CitySearchUiState) value6, null, false, null, false, null, true, null, "", 31)));
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
