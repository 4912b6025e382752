@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * The root screen: it shows the view model's state. Signed out it is a progress indicator while
 * the vault is read, else the sign-in entry with the last error; an unreadable vault shows its
 * detail; signed in it is the home with the handle and the contacts. A null viewModel takes the
 * activity's own (MainScreenContent passes null).
 */
@Composable
fun HostScreen(viewModel: MessengerViewModel?) {
    val model = viewModel ?: viewModel<MessengerViewModel>()
    val state by model.uiState.collectAsState()
    when (val current = state) {
        is SignedOutState -> SignedOutScreen(current, model)
        is VaultUnreadable -> Column(Modifier.fillMaxSize().padding(24.dp).testTag("vault-unreadable")) {
            Text("The vault can't be read.", style = MaterialTheme.typography.titleLarge)
            Text(current.detail ?: "", Modifier.padding(top = 8.dp))
        }
        is SignedIn -> SignedInHome(model, current)
        else -> {}
    }
}

/**
 * Busy reading the vault: only the progress indicator. Else the entry to sign in (SignupForm), with
 * the last error if any; busy signing in, the form stays (what was typed is kept) and waits.
 */
@Composable
private fun SignedOutScreen(state: SignedOutState, model: MessengerViewModel) {
    if (state.busy && model.signupRelay == null) {
        Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
            CircularProgressIndicator(Modifier.testTag("loading"))
        }
        return
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp).testTag("signed-out"), Arrangement.spacedBy(12.dp)) {
        Text("Sign in", style = MaterialTheme.typography.headlineMedium)
        Text("You can sign in with your handle and passphrase, or create a new account.")
        state.error?.let { Text(it, Modifier.testTag("error"), color = MaterialTheme.colorScheme.error) }
        SignupForm(model, state.busy)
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
    // The home scrolls as a whole, so every section stays reachable on a small screen.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp).testTag("home")) {
        Text(state.handle ?: "", style = MaterialTheme.typography.headlineSmall, modifier = Modifier.testTag("handle"))
        AccountSettingsEntry(model)
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        AddContactField(model, state)
        GroupsSection(model, state)
        StoriesSection(model, state)
        RequestList(model, state)
        if (!state.buddiesLoaded) {
            Text(stringResource(app.R.string.buddies_loading), Modifier.padding(top = 12.dp))
        } else {
            BuddyList(model, state)
        }
    }
}
