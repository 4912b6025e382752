@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.messaging.City
import app.messaging.DispatchLambda

// Part of the ScreenComposables facade: the today page's city chooser, opened by
// "weather-choose" (ScanStateUpdater 4), around the tree's pieces: its cancel (PortalHeaderLambda 1
// over ScanStateUpdater 2), a city ticked or not (ToggleAction 1), the filter and Done
// (WalletScreens 2), which keeps the choice in the "today" preferences (app.messaging's
// DispatchLambda 26). Its body is not in the tree; written plainly from those pieces.

/**
 * The cities of today's bundle to choose from, those already [chosen] ticked: the ones whose name
 * holds the filter's text, each ticked or not with a tap; Done keeps the ticked ones, the cancel
 * keeps the last choice.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ColumnScope.chooseCities(weather: WeatherViewModel, chosen: Set<*>, cities: List<City>) {
    val picked = remember { mutableStateOf(chosen) }
    val filter = remember { mutableStateOf("") }
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Spacer(Modifier.weight(1f))
        PortalHeaderLambda(ScanStateUpdater(2, weather), 1).invoke(this, currentComposer, 0)
    }
    val wanted = filter.value.trim()
    cities.filter { it.name.contains(wanted, ignoreCase = true) }.forEach { city ->
        val on = city.cityKey() in picked.value
        Row(
            Modifier.fillMaxWidth().clickable(onClick = ToggleAction(on, city, picked) as () -> Unit).testTag("city-option"),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(on, null)
            Text(city.name)
        }
    }
    WalletScreens(DispatchLambda(26, weather), filter, picked, 2).invoke(this, currentComposer, 0)
}
