/*
 * Checks that the weather view model loads saved cities from the "today" preferences and drops
 * them after a daily reset.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WeatherViewModelTest {
    /** The saved cities are shown at start; a day reset (DailyReset) drops them from the state. */
    @Test
    public void dayResetDropsTheSavedCities() {
        Application app = ApplicationProvider.getApplicationContext();
        app.getSharedPreferences("today", 0).edit().putStringSet("weather.cities", Collections.singleton("Oslo")).commit();
        WeatherViewModel model = new WeatherViewModel(app);
        // Runs the main looper's pending work so the state read next reflects the model's start.
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singleton("Oslo"), ((CitySearchUiState) model.citiesState.getValue()).cities);

        // After the reset the same model instance must report an empty set, so the reset reaches a
        // model that already exists.
        DailyReset.resetToday(app);
        ShadowLooper.idleMainLooper();
        assertTrue(((CitySearchUiState) model.citiesState.getValue()).cities.isEmpty());
    }
}
