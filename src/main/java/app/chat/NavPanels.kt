@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.model.Card as GreetingCard

// Part of the ScreenComposables facade: the signed-in root and the home's holder members that the
// tree's restart lambdas name (IndexedInvoker's phase members, ScreenLambda 2, ContentLambda 2
// and 3), written from their callers; the home's sections are the pieces written before
// (HostScreen.kt's home moved here) and the tree's.

/**
 * The signed-in screen: a call (dialling, ringing or going on) takes the whole screen while it
 * lasts (CallPanels.CallStatusPanel; a call slot that is only another device's handoff offer,
 * IDLE, leaves the screen as it is), then the review of a contact's changed call keys
 * (ActionButton.CallKeyReviewScreen) until it is closed, then an open chat (a tapped contact) until it is closed,
 * else the section shown (PhaseBody). Back in the foreground (ON_START) the view model catches up
 * with the relay: the tree's observer, app.flow.DispatchLambda 7, on the activity's lifecycle.
 */
@Composable
fun phaseScreen(viewModel: MessengerViewModel, state: SignedIn) {
    val lifecycleOwner = androidx.lifecycle.compose.LocalLifecycleOwner.current
    @Suppress("UNCHECKED_CAST")
    androidx.compose.runtime.DisposableEffect(lifecycleOwner, app.flow.DispatchLambda(lifecycleOwner, 7, viewModel) as androidx.compose.runtime.DisposableEffectScope.() -> androidx.compose.runtime.DisposableEffectResult)
    if (state.call?.let { it.state != CallState.IDLE } == true) {
        CallStatusPanel(viewModel, state)
        return
    }
    state.callKeyReview?.let {
        CallKeyReviewScreen(viewModel, it)
        return
    }
    if (state.openChat != null) {
        showChatScreen(viewModel, state)
        return
    }
    PhaseBody(viewModel, state)
}

/**
 * The section shown (SignedIn.screen): the today page (TodayPanels.kt), the web search, the call
 * log, the wallet (WalletPanels.kt) and the notifications inbox (loaded as it opens) each take the whole screen, and back leaves them for the home (the contacts section);
 * every other section is the home (showPhaseContent).
 */
@Composable
fun PhaseBody(viewModel: MessengerViewModel, state: SignedIn) {
    val section = state.screen
    if (section == SettingsSection.TODAY || section == SettingsSection.SEARCH || section == SettingsSection.CALLS || section == SettingsSection.WALLET || section == SettingsSection.NOTIFICATIONS) {
        BackHandler { viewModel.routeEvent(SettingsSection.CONTACTS) }
    }
    when (section) {
        SettingsSection.TODAY -> WeatherScreen(viewModel, state)
        SettingsSection.SEARCH -> showWebSearchResults(viewModel, state)
        SettingsSection.CALLS -> showCallsPhase(viewModel, state)
        SettingsSection.WALLET -> showWallet(viewModel, state)
        SettingsSection.NOTIFICATIONS -> {
            LaunchedEffect(Unit) { viewModel.refreshInbox() }
            AlertsSection(viewModel, state)
        }
        else -> showPhaseContent(viewModel, state)
    }
}

/**
 * The home, scrolling as a whole so every section stays reachable on a small screen: its header
 * (phaseLabel), another device's call offered here (CallComposables.HandoffBanner), the settings
 * entries, the screen's message, the contact look-up, the groups, the stories, the chat requests,
 * the contacts as circles, the chats (ChatList), then the ways to the other sections (NavigationPanel).
 */
@Composable
fun showPhaseContent(viewModel: MessengerViewModel, state: SignedIn) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp).testTag("home")) {
        phaseLabel(viewModel, state)
        CallComposables.HandoffBanner(viewModel, state, currentComposer, 0)
        PhaseSettings(viewModel, state)
        phaseFooter(viewModel, state)
        AddContactField(viewModel, state)
        var creatingGroup by remember { mutableStateOf(false) }
        renderGroups(viewModel, state, "Groups", creatingGroup) { creatingGroup = it }
        StoriesSection(viewModel, state)
        RequestList(viewModel, state)
        if (!state.buddiesLoaded) {
            Text(stringResource(app.R.string.buddies_loading), Modifier.padding(top = 12.dp))
        } else {
            BuddyCircles(viewModel, state)
            ChatList(viewModel, state)
        }
        NavigationPanel(viewModel, state)
    }
}

/** The home's header: the tree's AppBarKt.BrandHeader with the handle as its title (actions left to their default, bit 32; no subtitle). */
@Composable
fun phaseLabel(viewModel: MessengerViewModel, state: SignedIn) {
    AppBarKt.BrandHeader(state.handle ?: "", Modifier.testTag("handle"), null, null, null, null, currentComposer, 0, 32)
}

/** The screen's message (SignedIn.error), in the error colour; nothing without one. */
@Composable
fun phaseFooter(viewModel: MessengerViewModel, state: SignedIn) {
    state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
}

/** The ways from the home to the other sections: the files, the call log ("calls-entry"), the today page, the wallet and the scanner. */
@Composable
fun NavigationPanel(viewModel: MessengerViewModel, state: SignedIn) {
    FilesEntry(viewModel, state)
    TextButton({ viewModel.routeEvent(SettingsSection.CALLS) }, Modifier.testTag("calls-entry")) {
        Text(stringResource(app.R.string.calls_title))
    }
    TodayEntry(viewModel)
    WalletEntry(viewModel)
    ScanEntry(viewModel)
}

/** The account's contact links (SignedIn.contactLinks), each by its capability. */
@Composable
fun ContactLinksContent(viewModel: MessengerViewModel, state: SignedIn) {
    Column(Modifier.testTag("contact-links")) {
        for (link in state.contactLinks.filterIsInstance<app.messaging.LinkInfo>()) Text(link.cap)
    }
}

/** The devices linked to this account (SignedIn.linkedDevices, device id to signing key), each by its id. */
@Composable
fun LinkedDevicesContent(viewModel: MessengerViewModel, state: SignedIn) {
    Column(Modifier.testTag("linked-devices")) {
        for (id in state.linkedDevices.keys) Text(id.toString())
    }
}

/**
 * An attachment picker's choices (ContentLambda 2): photo, file, voice, sticker and event, each
 * running its action.
 */
@Composable
fun showAttachPanel(viewModel: MessengerViewModel, onPhoto: () -> Unit, onFile: () -> Unit, onVoice: () -> Unit, onSticker: () -> Unit, onEvent: () -> Unit) {
    Row(Modifier.testTag("attach-panel")) {
        TextButton(onPhoto) { Text(stringResource(app.R.string.attach_photo)) }
        TextButton(onFile) { Text(stringResource(app.R.string.attach_file)) }
        TextButton(onVoice) { Text(stringResource(app.R.string.attach_voice)) }
        TextButton(onSticker) { Text(stringResource(app.R.string.attach_sticker)) }
        TextButton(onEvent) { Text(stringResource(app.R.string.attach_event)) }
    }
}

/**
 * A game on its own screen (ContentLambda 3): [title] over the board (ScreenComposables.gameBoard,
 * [onMove]) and its endings (gameActionButtons: [onEnding], [onResign]); [onClose] leaves it.
 */
@Composable
fun gameScreen(game: ChatState, title: String, onMove: (String) -> Unit, onEnding: (String) -> Unit, onResign: () -> Unit, onClose: () -> Unit) {
    Column(Modifier.fillMaxWidth().testTag("game-screen")) {
        Text(title, style = MaterialTheme.typography.titleMedium)
        gameBoard(game, true, onMove)
        gameActionButtons(game, onEnding, onResign)
        TextButton(onClose) { Text(stringResource(app.R.string.close)) }
    }
}
