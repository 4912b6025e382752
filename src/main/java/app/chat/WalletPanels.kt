@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.R

// Part of the ScreenComposables facade: the wallet (SettingsSection.WALLET) is the tree's
// WalletScreens2.WalletScreen; this keeps the glue the tree lacks: the home's way to it and the
// endpoint field of the setup's second card (CallScreenContent 3).

/** The wallet: the tree's screen (its setup cards, then its phrase, balance, address and history cards). */
@Composable
fun showWallet(viewModel: MessengerViewModel, state: SignedIn) {
    WalletScreens2.WalletScreen(viewModel, state, currentComposer, 0)
}

/**
 * The wallet network's JSON-RPC endpoint (an https address; empty is the default), typed into
 * [text] and kept by Save as the "wallet-chain" setting the balance card and the view model read.
 */
@Composable
fun WalletEndpointField(text: MutableState<String>) {
    val context = LocalContext.current
    Text(stringResource(R.string.wallet_network_label), fontWeight = FontWeight.Medium)
    OutlinedTextField(text.value, { text.value = it }, Modifier.fillMaxWidth().testTag("wallet-endpoint"),
        placeholder = { Text(stringResource(R.string.wallet_endpoint_default)) }, singleLine = true)
    TextButton({ context.getSharedPreferences("wallet-chain", 0).edit().putString("endpoint", text.value.trim()).apply() },
        Modifier.testTag("wallet-endpoint-save")) { Text(stringResource(R.string.save)) }
}

/** The home's way to the wallet. */
@Composable
fun WalletEntry(viewModel: MessengerViewModel) {
    TextButton({ viewModel.openWallet() }, Modifier.testTag("open-wallet")) { Text(stringResource(R.string.wallet_title)) }
}
