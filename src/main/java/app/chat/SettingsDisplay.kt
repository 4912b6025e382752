@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.R
import app.messaging.Buddy

// Part of the ScreenComposables facade: the settings sections ShareButtonContent 16 and 29 draw
// (SettingsSectionRestart 4 and 5 restart them), their bodies lost with R8; made of the tree's callbacks
// for them: ActionLambda 12 names a saved area, ActionLambda 10 keeps the display appearance. And
// the bridges' section (SettingsSectionLambda 1, ScreenLambda restarts it) over BridgeStore,
// StateAction 2 and ActionLambda 19, its offers (MultiTask 3, ActionLambda 18) and shares (ScreenContentLambda4 6); the share sheet SettingsBlockContent restarts (nothing in the tree calls it), written plainly
// from its arguments.

/**
 * The saved areas (ActionButton's, "saved-areas"): each by its name (a tap renames or removes it,
 * savedAreaRow), and a field that names a new one (ActionLambda 12).
 */
@Composable
fun ColumnScope.AreaSection() {
    val context = LocalContext.current
    val areas = remember { mutableStateOf(loadSavedAreas(context)) }
    val name = remember { mutableStateOf("") }
    val editing = remember { mutableStateOf<Int?>(null) }
    for ((id, area) in areas.value) savedAreaRow(id, area, editing, areas)
    Row(verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(name.value, { name.value = it }, Modifier.weight(1f).testTag("area-name"), placeholder = { Text(stringResource(R.string.area_name_hint)) })
        @Suppress("UNCHECKED_CAST")
        TextButton(ActionLambda(12, name, areas, context, false) as () -> Unit, Modifier.testTag("area-add")) { Text(stringResource(R.string.button_add)) }
    }
}

/**
 * The display appearance: follow the system, light or dark, one row each; a pick is kept
 * (ActionLambda 10, "display-settings") and AppThemeKt reads it when the app starts.
 */
@Composable
fun ColumnScope.settingsScreen() {
    val context = LocalContext.current
    val holder = remember { PreferencesHolder(context) }
    val chosen = remember { mutableStateOf(Appearance.entries.firstOrNull { it.key == holder.prefs.getString("appearance", null) } ?: Appearance.SYSTEM) }
    val labels = intArrayOf(R.string.appearance_system, R.string.appearance_light, R.string.appearance_dark)
    for (appearance in Appearance.entries) {
        @Suppress("UNCHECKED_CAST")
        val pick = ActionLambda(10, chosen, appearance, holder, false) as () -> Unit
        Row(Modifier.selectable(chosen.value == appearance, onClick = pick).testTag("appearance-" + appearance.key), verticalAlignment = Alignment.CenterVertically) {
            RadioButton(chosen.value == appearance, pick)
            Text(stringResource(labels[appearance.ordinal]))
        }
    }
}

/**
 * A site's share sheet: [title] over the site's title and address, then [items], each tapped
 * handed to [onToggle], and the privacy choice ([onTogglePrivacy]).
 */
@Composable
fun shareSheet(site: Site, items: List<*>, title: String, onToggle: (Any?) -> Unit, onTogglePrivacy: () -> Unit) {
    androidx.compose.foundation.layout.Column(Modifier.testTag("share-sheet")) {
        Text(title, style = androidx.compose.material3.MaterialTheme.typography.titleMedium)
        Text(site.title ?: "")
        Text(site.url ?: "", style = androidx.compose.material3.MaterialTheme.typography.bodySmall)
        for (item in items) TextButton({ onToggle(item) }) { Text(item.toString()) }
        TextButton(onTogglePrivacy, Modifier.testTag("share-privacy")) { Text(stringResource(R.string.menu_section_privacy)) }
    }
}

/**
 * The obfs4 bridges (SettingsSectionLambda 1): the saved lines, each with its remove (ActionLambda
 * 19), and a field whose line is added (StateAction 2: BridgeStore.addLine; a line refused says
 * why under it). The offers contacts sent ("bridge-offers"), each taken (MultiTask 3: its line
 * added) or declined (ActionLambda 18). With a line saved, each of [buddies] can be sent the bridge
 * in use, once confirmed (the tree's ScreenContentLambda4 6, "obfs4-share-confirm": ActionTask2 8).
 */
@Composable
fun ColumnScope.BridgeSettingsScreen(viewModel: MessengerViewModel, buddies: List<*> = emptyList<Any>()) {
    val context = LocalContext.current
    val store = remember { BridgeStore(context) }
    val version = remember { androidx.compose.runtime.mutableIntStateOf(0) }
    val line = remember { mutableStateOf("") }
    val problem = remember { mutableStateOf<String?>(null) }
    val lines = remember(version.intValue) { store.loadLines().filterIsInstance<StoredLine>() }
    Text(stringResource(R.string.bridge_title), style = androidx.compose.material3.MaterialTheme.typography.titleMedium)
    for (stored in lines) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stored.line, Modifier.weight(1f).testTag("bridge-line"), maxLines = 1)
            @Suppress("UNCHECKED_CAST")
            TextButton(ActionLambda(19, store, version, stored, false) as () -> Unit, Modifier.testTag("bridge-remove")) { Text(stringResource(R.string.remove)) }
        }
    }
    OutlinedTextField(line.value, { line.value = it }, Modifier.testTag("bridge-input"))
    problem.value?.let { Text(it, Modifier.testTag("bridge-problem"), color = androidx.compose.material3.MaterialTheme.colorScheme.error) }
    @Suppress("UNCHECKED_CAST")
    TextButton(StateAction(2, line, problem, store, context, version) as () -> Unit, Modifier.testTag("bridge-add")) { Text(stringResource(R.string.button_add)) }
    androidx.compose.runtime.LaunchedEffect(viewModel) { kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { viewModel.loadBridgeOffers() } }
    val offers = viewModel.bridgeOffers.collectAsState().value
    if (offers.isNotEmpty()) androidx.compose.foundation.layout.Column(Modifier.testTag("bridge-offers")) {
        for (offer in offers) {
            Text(stringResource(R.string.bridge_offer_from, offer.fromName))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(offer.line, Modifier.weight(1f), maxLines = 1)
                @Suppress("UNCHECKED_CAST")
                TextButton(MultiTask(store, offer, viewModel, context, problem, version) as () -> Unit, Modifier.testTag("bridge-offer-accept-${offer.fromUser}")) { Text(stringResource(R.string.button_accept)) }
                @Suppress("UNCHECKED_CAST")
                TextButton(ActionLambda(18, viewModel, version, offer, false) as () -> Unit, Modifier.testTag("bridge-offer-decline-${offer.fromUser}")) { Text(stringResource(R.string.button_decline)) }
            }
        }
    }
    val shared = remember { mutableStateOf(emptySet<Long>()) }
    val pending = remember { mutableStateOf<Buddy?>(null) }
    if (lines.isNotEmpty()) {
        for (buddy in buddies.filterIsInstance<Buddy>()) {
            val label = if (buddy.userId in shared.value) R.string.bridge_shared_with else R.string.bridge_share_with
            TextButton({ pending.value = buddy }, Modifier.testTag("bridge-share-${buddy.userId}")) { Text(stringResource(label, buddy.displayName)) }
        }
    }
    pending.value?.let { buddy ->
        androidx.compose.material3.AlertDialog(
            { pending.value = null },
            ScreenContentLambda4(viewModel, buddy, shared, pending, 6) as @Composable () -> Unit,
            dismissButton = { TextButton({ pending.value = null }) { Text(stringResource(R.string.cancel)) } },
            text = { Text(stringResource(R.string.bridge_share_confirm, buddy.displayName)) },
        )
    }
}
