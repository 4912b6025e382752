@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * The root screen: it shows the view model's state. Signed out it is a progress indicator while
 * the vault is read, else the sign-in entry with the last error (ActionButton.SignedOutScreen); an
 * unreadable vault shows its detail (ActionButton.VaultUnreadableScreen); signed in it is phaseScreen (NavPanels.kt). A null viewModel takes the
 * activity's own (MainScreenContent passes null).
 */
@Composable
fun HostScreen(viewModel: MessengerViewModel?) {
    val model = viewModel ?: viewModel<MessengerViewModel>()
    val state by model.uiState.collectAsState()
    when (val current = state) {
        is SignedOutState -> SignedOutScreen(model, current)
        is VaultUnreadable -> VaultUnreadableScreen(model, current)
        is SignedIn -> phaseScreen(model, current)
        else -> {}
    }
}
