@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * The root screen: it shows the view model's state. Signed out it is a progress indicator while
 * the vault is read, else the sign-in entry with the last error (ActionButton.SignedOutScreen); an
 * unreadable vault shows its detail (ActionButton.VaultUnreadableScreen); signed in it is the home with the handle and the contacts. A null viewModel takes the
 * activity's own (MainScreenContent passes null).
 */
@Composable
fun HostScreen(viewModel: MessengerViewModel?) {
    val model = viewModel ?: viewModel<MessengerViewModel>()
    val state by model.uiState.collectAsState()
    when (val current = state) {
        is SignedOutState -> SignedOutScreen(model, current)
        is VaultUnreadable -> VaultUnreadableScreen(model, current)
        is SignedIn -> SignedInHome(model, current)
        else -> {}
    }
}

/** The signed-in home: the handle over the contacts (BuddyList, ContactPanels.kt). */
@Composable
private fun SignedInHome(model: MessengerViewModel, state: SignedIn) {
    // A call (dialling, ringing or going on) takes the whole screen while it lasts; a call slot
    // that is only another device's handoff offer (IDLE) leaves the screen as it is.
    state.call?.takeIf { it.state != CallState.IDLE }?.let {
        CallPanel(model, it)
        return
    }
    // An open chat (a tapped contact) takes the whole screen until it is closed.
    if (state.openChat != null) {
        showChatScreen(model, state)
        return
    }
    // The today page (SettingsSection.TODAY, TodayPanels.kt) takes the whole screen.
    if (state.screen == SettingsSection.TODAY) {
        BackHandler { model.routeEvent(SettingsSection.CONTACTS) }
        WeatherScreen(model, state)
        return
    }
    // The web search (SettingsSection.SEARCH) takes the whole screen.
    if (state.screen == SettingsSection.SEARCH) {
        // Back leaves it for the home (the contacts section).
        BackHandler { model.routeEvent(SettingsSection.CONTACTS) }
        showWebSearchResults(model, state)
        return
    }
    // The wallet (SettingsSection.WALLET, WalletPanels.kt) takes the whole screen.
    if (state.screen == SettingsSection.WALLET) {
        BackHandler { model.routeEvent(SettingsSection.CONTACTS) }
        showWallet(model, state)
        return
    }
    // The home scrolls as a whole, so every section stays reachable on a small screen.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp).testTag("home")) {
        // The tree's header (AppBarKt.BrandHeader, written in Java): the handle as its title; the
        // actions are left to their default (bit 32), the subtitle is none.
        AppBarKt.BrandHeader(state.handle ?: "", Modifier.testTag("handle"), null, null, null, null, currentComposer, 0, 32)
        UpdateCheck(model)
        AccountSettingsEntry(model)
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        AddContactField(model, state)
        var creatingGroup by remember { mutableStateOf(false) }
        renderGroups(model, state, "Groups", creatingGroup) { creatingGroup = it }
        StoriesSection(model, state)
        RequestList(model, state)
        if (!state.buddiesLoaded) {
            Text(stringResource(app.R.string.buddies_loading), Modifier.padding(top = 12.dp))
        } else {
            BuddyList(model, state)
        }
        FilesEntry(model, state)
        TodayEntry(model)
        WalletEntry(model)
        ScanEntry(model)
    }
}
