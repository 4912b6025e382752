@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.flow.ScreenContent
import app.messaging.CacheStatus
import app.messaging.City
import app.messaging.Headline
import app.messaging.MarketQuote
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

// Part of the ScreenComposables facade: the today page (SettingsSection.TODAY) around the tree's
// pieces: its status (StatusLabelContent), the weather prompt and "Change cities"
// (ScreenContent, PortalHeaderLambda; the chooser they open is WeatherChoosePanels.kt), the markets' caveat (ButtonLambdas 28), the relay's notes
// (ScreenContent 8) and the sites directory's entry (ScreenContent 7). The bundle comes from the
// relay's today.json through the weather view model (LifecycleObserver 1, SyncStateWatcher).

/**
 * The today page: the status of today's bundle, the weather of the chosen cities, the headlines,
 * the markets, the relay's notes and the entry to the sites directory. The bundle is read from the
 * relay signed in to, whenever the page starts. The sites directory, once opened from here, takes
 * its place (DirectoryPanels.kt).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun WeatherScreen(viewModel: MessengerViewModel, state: SignedIn) {
    val weather = viewModel<WeatherViewModel>()
    val owner = LocalLifecycleOwner.current
    val base = viewModel.account?.api?.baseUrl?.toString()
    DisposableEffect(owner, base) {
        val observer = LifecycleObserver(weather, 1, base)
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
    val current by weather.cities.collectAsState()
    val today = current as CitySearchUiState
    val bundle = today.snapshot?.bundle
    val relay by viewModel.relayUrlState.collectAsState()
    if (today.directoryOpen) {
        showDirectory(viewModel, weather, today, state)
        return
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp).testTag("today")) {
        Text(bundle?.date?.let { formatDate(it, Locale.getDefault()) } ?: "Today", style = MaterialTheme.typography.titleLarge)
        Portal { StatusLabelContent(1, todayStatus(today), todayProblem(today)).invoke(this, currentComposer, 0) }
        if (bundle != null) {
            val chosen = (bundle.weather as List<City>).filter { it.cityKey() in today.cities }
            Portal {
                if (today.choosingCities) {
                    chooseCities(weather, today.cities, bundle.weather as List<City>)
                } else if (chosen.isEmpty()) {
                    ScreenContent(today.cities, 0, ScanStateUpdater(4, weather)).invoke(this, currentComposer, 0)
                } else {
                    val at = Instant.ofEpochSecond(bundle.made)
                    chosen.forEach { WeatherCityCard(it, true, at) }
                    PortalHeaderLambda(ScanStateUpdater(4, weather), 2).invoke(this, currentComposer, 0)
                }
            }
            if (bundle.headlines.isNotEmpty()) {
                Portal("Headlines") { (bundle.headlines as List<Headline>).forEach { HeadlineRow(it) } }
            }
            if (bundle.markets.isNotEmpty()) {
                Portal("Markets") {
                    (bundle.markets as List<MarketQuote>).forEach { MarketQuoteSection(it) }
                    ButtonLambdas(28).invoke(this, currentComposer, 0)
                }
            }
            Portal { ScreenContent(bundle, 8, relay).invoke(this, currentComposer, 0) }
        }
        Portal { ScreenContent(today, 7, ScanStateUpdater(5, weather)).invoke(this, currentComposer, 0) }
    }
}

/** The home's way to the today page. */
@Composable
fun TodayEntry(viewModel: MessengerViewModel) {
    TextButton({ viewModel.routeEvent(SettingsSection.TODAY) }, Modifier.testTag("open-today")) { Text("Today") }
}

/** The status line: shown while today's bundle is being fetched and none is on hand. */
private fun todayStatus(today: CitySearchUiState): String? =
    if (today.snapshot == null || today.loading) "Getting today's page…" else null

/** The problem line: why the relay gave no current bundle, if it did not. */
private fun todayProblem(today: CitySearchUiState): String? = when (today.snapshot?.status) {
    CacheStatus.UNREACHABLE -> "The relay couldn't be reached."
    CacheStatus.FAILED -> "The relay's answer couldn't be read."
    CacheStatus.NOT_READY -> "Today's page isn't ready yet."
    CacheStatus.NOT_OFFERED -> "This relay has no today page."
    CacheStatus.REFUSED -> "Today's page failed its check."
    else -> null
}

/** A section of the page: a divider, its title if any, then its body. */
@Composable
private fun Portal(title: String? = null, body: @Composable ColumnScope.() -> Unit) {
    HorizontalDivider(Modifier.padding(vertical = 8.dp))
    Column(Modifier.fillMaxWidth()) {
        title?.let { Text(it, style = MaterialTheme.typography.titleMedium) }
        body()
    }
}

/** A headline: its title over its source. */
@Composable
private fun HeadlineRow(headline: Headline) {
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp).testTag("today-headline")) {
        Text(headline.title, style = MaterialTheme.typography.bodyLarge)
        if (headline.source.isNotEmpty()) Text(headline.source, style = MaterialTheme.typography.bodySmall)
    }
}

/** A market's quote: its name and last price, then the change and the change in percent. */
@Composable
fun MarketQuoteSection(quote: MarketQuote) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp).testTag("market-quote")) {
        Text(quote.name, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
        Text(listOf(quote.last, quote.change, quote.percent).filter { it.isNotEmpty() }.joinToString("  "))
    }
}

/**
 * A chosen city's weather: its name and local time at [at], the temperature and sky now, and, when
 * [days] is set, the coming days' highs and lows.
 */
@Composable
fun WeatherCityCard(city: City, days: Boolean, at: Instant) {
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp).testTag("weather-city")) {
        val local = runCatching { DateTimeFormatter.ofPattern("HH:mm").format(at.atZone(ZoneId.of(city.zone))) }.getOrNull()
        Text(listOfNotNull(city.name, local).joinToString("  "), style = MaterialTheme.typography.titleSmall)
        city.now?.let { Text("${it.celsius}° " + skyWord(it.sky)) }
        if (days) {
            city.days.forEach {
                val day = it as app.messaging.Day
                Text("${dayOfWeekShort(day.date)}  ${day.high}° / ${day.low}°  " + skyWord(day.sky), style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/** The feed's word for a sky, read as words ("partly_cloudy" as "partly cloudy"). */
private fun skyWord(sky: app.messaging.Sky?): String = sky?.name?.lowercase(Locale.ROOT)?.replace('_', ' ') ?: ""
