package app.chat;

import android.app.Application;
import android.content.SharedPreferences;

import app.messaging.BundleCache;

import java.util.Set;

/**
 * Holds the saved weather cities in a state flow; the city list is read from the
 * "today" shared preferences.
 */
public final class WeatherViewModel extends androidx.lifecycle.a_2 {

    public final SharedPreferences prefs;
    public final z2.E_2 citiesState;
    public final z2.q_2 cities;

    public BundleCache weatherJob;

    public WeatherViewModel(Application app) {
        super(app);
        n2.j_2.e(app, "app");
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = app.getSharedPreferences("today", 0);
        // A missing key returns null, which is swapped for a fallback before copying.
        Set<String> stringSet = prefs.getStringSet("weather.cities", null);
        Set savedCities = a2.p_2.A0((Iterable) (stringSet == null ? a2.z_2.d : stringSet));   // copied out of the prefs
        this.citiesState = z2.u_2.b(new CitySearchUiState(savedCities, null, 251));
        this.cities = new z2.q_2(citiesState);
        // The day counter is read once here, so later changes do not reach this task's argument.
        int intValue = ((Number) ((z2.E_2) DailyReset.dayCounterState.flow).getValue()).intValue();
        w2.v_2.q(androidx.lifecycle.S_2.h(this), null, null, new SuspendTask(intValue, this, null), 3);
    }

    public final void clearError() {
        z2.E_2 messageDispatcher;
        Object value;
        // Re-reads the value and retries while f returns false, so the copy is always built from
        // the value it replaces.
        do {
            messageDispatcher = this.citiesState;
            value = messageDispatcher.getValue();
        } while (!messageDispatcher.f(value, CitySearchUiState.copy((CitySearchUiState) value, null, false, null, false, null, false, null, null, 247)));
    }

    public final void retry() {
        // Does nothing while broadcasts is set.
        if (((CitySearchUiState) this.citiesState.getValue()).broadcasts != null) return;
        w2.v_2.q(androidx.lifecycle.S_2.h(this), null, null, new StateUpdateJob(this, null), 3);
    }
}
