@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.messaging.Buddy
import java.util.Locale

// Part of the ScreenComposables facade (area shared): the sites directory that ships with the app,
// opened from the today page (ScreenContent 7's "Browse the small web", ScanStateUpdater
// 5), around the tree's pieces: the header's back (PortalHeaderLambda 0 over ScanStateUpdater 0),
// the search field (ComposeContentLambda 1 over SearchQueryUpdater 0), a category picked
// (SearchQueryUpdater 1), a site's send icon (ComposableBlock 1) and the send
// sheet (SendLinkSheet, ActionButtonLambda 0, DispatchLambda 6 and LinkPreviewSender).

/**
 * The directory, while today's state has it open: its back (out of a search, up a category, then
 * back to the today page), the search field, the categories and sites of where one is (searchDirectory) and, once a
 * site's send icon is tapped, the sheet that sends it to a contact.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun showDirectory(viewModel: MessengerViewModel, weather: WeatherViewModel, today: CitySearchUiState, state: SignedIn) {
    val back = ScanStateUpdater(0, weather)
    BackHandler { back.invoke() }
    // The site whose send sheet is open; a new search or category closes it (SearchQueryUpdater).
    val sending = remember { mutableStateOf<Site?>(null) }
    val uri = LocalUriHandler.current
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp).testTag("directory")) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            PortalHeaderLambda(back, 0).invoke(this, currentComposer, 0)
        }
        val index = today.directory
        if (index == null) {
            Text("Getting the directory…")
        } else {
            ComposeContentLambda(index, today.query, SearchQueryUpdater(weather, sending, 0), null, 1).invoke(this, currentComposer, 0)
            val here = today.category?.let { index.rulesByKey[it]?.categoryName } ?: "The small web"
            searchDirectory(
                index, today.category, today.query, here,
                SearchQueryUpdater(weather, sending, 1) as (String) -> Unit,
                { site: Site -> runCatching { uri.openUri(site.url) } },
                { site: Site -> sending.value = site },
                SearchQueryUpdater(weather, sending, 0) as (String) -> Unit,
                back as () -> Unit,
            )
        }
    }
    sending.value?.let { sendSiteSheet(viewModel, state, it) { sending.value = null } }
}

/**
 * Where one is in the directory: with a search ([query]), the sites it finds by name, address or
 * description and a way to clear it ([onQuery] with ""); else [title], the categories under
 * [category] (the top ones without it; a tap hands its id to [onCategory]) and the category's
 * sites, each a [directorySiteItem] (opened with [onOpen], sent with [onSend]); inside a category,
 * a way up ([onUp]). StoryContentLambda restarts it.
 */
@Composable
internal fun ColumnScope.searchDirectory(
    index: HostRuleIndex,
    category: String?,
    query: String,
    title: String,
    onCategory: (String) -> Unit,
    onOpen: (Site) -> Unit,
    onSend: (Site) -> Unit,
    onQuery: (String) -> Unit,
    onUp: () -> Unit = {},
) {
    if (query.isNotBlank()) {
        val wanted = HostRuleIndex.normalizeText(query)
        val found = index.hosts.filterIndexed { i, _ -> index.resolvedHosts[i].toList().any { it.contains(wanted) } }
        if (found.isEmpty()) Text("No site in the directory matches “$query”.", Modifier.testTag("directory-none"))
        found.forEach { directorySiteItem(it, onOpen, onSend) }
        TextButton({ onQuery("") }) { Text("Clear the search") }
        return
    }
    Text(title, style = MaterialTheme.typography.titleLarge)
    index.getRulesFor(category ?: "").forEach {
        Text(
            it.categoryName,
            Modifier.fillMaxWidth().clickable { onCategory(it.categoryId) }.padding(vertical = 8.dp).testTag("directory-category-" + it.categoryId),
            style = MaterialTheme.typography.titleMedium,
        )
    }
    if (category != null) {
        index.hosts.filter { category in it.categories }.sortedBy { it.title.lowercase(Locale.ROOT) }.forEach { directorySiteItem(it, onOpen, onSend) }
        TextButton(onUp) { Text("Up") }
    }
}

/**
 * A site of the directory: its name, address and description (a tap opens it with [onOpen]), and
 * its send icon (ComposableBlock 1: "Send … to a chat", directory-send), which hands it to [onSend].
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun directorySiteItem(site: Site, onOpen: (Site) -> Unit, onSend: (Site) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp).testTag("directory-site"), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f).clickable { onOpen(site) }) {
            Text(site.title, style = MaterialTheme.typography.bodyLarge)
            Text(hostOf(site.url), style = MaterialTheme.typography.bodySmall)
            site.description?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
        (ComposableBlock(onSend, 1, site) as @Composable () -> Unit)()
    }
}

/**
 * The send sheet for [site]: how it goes (with a preview, as the link-preview setting says) and the
 * contacts to pick one from (SendLinkSheet), Send (ActionButtonLambda 0, send-site: DispatchLambda 6
 * launches LinkPreviewSender) and the send's outcome once there is one.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun sendSiteSheet(viewModel: MessengerViewModel, state: SignedIn, site: Site, onDismiss: () -> Unit) {
    val picked = remember(site) { mutableStateOf<Buddy?>(null) }
    val status = remember(site) { mutableStateOf<Any?>(null) }
    val withPreview = MediaSettingsStore(viewModel.e()).prefs.getBoolean("link_previews", true)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { (ActionButtonLambda(DispatchLambda(viewModel, site, status, 6), picked, 0) as @Composable () -> Unit)() },
        dismissButton = { TextButton(onDismiss, Modifier.testTag("send-close")) { Text("Close") } },
        title = { Text("Send " + site.title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                (SendLinkSheet(withPreview, site, state.buddies, picked) as @Composable () -> Unit)()
                (status.value as String?)?.let { Text(it, Modifier.testTag("send-status")) }
            }
        },
    )
}
