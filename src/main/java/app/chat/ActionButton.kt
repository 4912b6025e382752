@file:JvmMultifileClass
@file:JvmName("ActionButton")

package app.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.R
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/*
 * The root screen's signed-out and unreadable-vault bodies, under the holder the tree calls
 * (ComposableLambda kinds 8 and 10 restart them), drawn with the shared text pieces.
 */

/**
 * Busy reading the vault: only the progress indicator. Else the entry to sign in (SignupForm), with
 * the last error if any; busy signing in, the form stays (what was typed is kept) and waits.
 */
@Composable
fun SignedOutScreen(model: MessengerViewModel, state: SignedOutState) {
    if (state.busy && model.signupRelay == null) {
        Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
            CircularProgressIndicator(Modifier.testTag("loading"))
        }
        return
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp).testTag("signed-out"), Arrangement.spacedBy(12.dp)) {
        HeaderText("Sign in")
        BodyText("You can sign in with your handle and passphrase, or create a new account.")
        state.error?.let { Box(Modifier.testTag("error")) { NoticeText(it) } }
        SignupForm(model, state.busy)
    }
}

/**
 * The vault could not be read: what failed, as the load reported it, and "Start fresh", which asks
 * first. The question's confirm is the tree's ComposableBlock 2 (LookupCallback 8); its cancel is
 * ScreenContentLambda3 9.
 */
@Composable
fun VaultUnreadableScreen(model: MessengerViewModel, state: VaultUnreadable) {
    val asking = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().padding(24.dp).testTag("vault-unreadable"), Arrangement.spacedBy(8.dp)) {
        TitleText("The vault can't be read.")
        BodyText(state.detail ?: "")
        LabeledButton(stringResource(R.string.start_fresh_confirm), { asking.value = true }, testTag = "start-fresh", destructive = true)
    }
    if (asking.value) {
        AlertDialog(
            { asking.value = false },
            remember(model) { ComposableBlock(asking, model) } as @Composable () -> Unit,
            dismissButton = remember(asking) { ScreenContentLambda3(asking, 9) } as @Composable () -> Unit,
            title = { Text(stringResource(R.string.dialog_start_over_title)) },
        )
    }
}
