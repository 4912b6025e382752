@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.messaging.SignatureStatus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Part of the ScreenComposables facade: the wallet (SettingsSection.WALLET). The tree's wallet
// screen (WalletScreens2.WalletScreen over WalletScreens' cards 3, 4 and 5 and the setup card
// MessengerSettingsContent 7) can't come in yet (android/left-out.txt says why); this stands in
// for it with their tags, strings and actions (the view model's createWallet, revealWalletPhrase,
// hideWalletPhrase, nextReceiveAddress and refreshWallet, GenericActionTask 24 and 25 to copy)
// until they can.

/** The wallet: before one exists, the offer to make one; then its phrase, address, balance and history. */
@Composable
fun showWallet(viewModel: MessengerViewModel, state: SignedIn) {
    val wallet = state.wallet ?: WalletState()
    val clipboard = LocalClipboardManager.current
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp).testTag("wallet"),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(stringResource(R.string.wallet_title), style = MaterialTheme.typography.titleLarge)
        if (!wallet.exists) {
            Text(stringResource(R.string.wallet_setup_title), fontWeight = FontWeight.Medium)
            Text(stringResource(R.string.wallet_setup_subtitle), color = MaterialTheme.colorScheme.onSurfaceVariant)
            GradientButton(stringResource(R.string.wallet_create), { viewModel.createWallet() }, Modifier.fillMaxWidth(), !wallet.busy, "create-wallet")
            return@Column
        }
        wallet.phrase?.let { phrase ->
            Text(stringResource(R.string.wallet_phrase_title), fontWeight = FontWeight.Bold)
            Text(stringResource(R.string.wallet_phrase_warning), color = MaterialTheme.colorScheme.onSurfaceVariant)
            Text(phrase, Modifier.testTag("wallet-phrase"), fontWeight = FontWeight.Bold)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                LabeledButton(stringResource(R.string.copy), { GenericActionTask(clipboard, 25, phrase).invoke() }, Modifier.weight(1f), testTag = "copy-phrase")
                LabeledButton(stringResource(R.string.wallet_phrase_hide), { viewModel.hideWalletPhrase() }, Modifier.weight(1f), testTag = "hide-phrase")
            }
        }
        HorizontalDivider()
        Text(stringResource(R.string.wallet_address_title), color = MaterialTheme.colorScheme.onSurfaceVariant)
        // A missing address shows ", ", the same as an unknown balance.
        Text(wallet.address ?: ", ", Modifier.fillMaxWidth().testTag("wallet-address"))
        Text(stringResource(R.string.wallet_address_note), color = MaterialTheme.colorScheme.onSurfaceVariant)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            LabeledButton(stringResource(R.string.copy), { GenericActionTask(wallet, 24, clipboard).invoke() }, Modifier.weight(1f), testTag = "copy-address")
            LabeledButton(stringResource(R.string.wallet_next_address), { viewModel.nextReceiveAddress() }, Modifier.weight(1f), testTag = "next-address")
        }
        HorizontalDivider()
        val balance = wallet.lamports?.let { stringResource(R.string.wallet_balance, formatLamports(it)) }
        Text(balance ?: ", ", Modifier.testTag("wallet-balance"), style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
        // The unknown-balance hint stays hidden while a refresh runs.
        if (wallet.lamports == null && !wallet.busy) {
            Text(stringResource(R.string.wallet_balance_unknown), Modifier.testTag("balance-unknown"), color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        LabeledButton(
            stringResource(if (wallet.busy) R.string.wallet_refreshing else R.string.wallet_refresh),
            { viewModel.refreshAttachments() }, Modifier.fillMaxWidth(), testTag = "refresh-balance",
        )
        wallet.history?.forEach { signatureRow(it as SignatureStatus) }
        wallet.problem?.let { Text(it, Modifier.testTag("wallet-problem"), color = MaterialTheme.colorScheme.error) }
        // The reveal button and the phrase never show together.
        if (wallet.phrase == null) {
            LabeledButton(stringResource(R.string.wallet_phrase_show), { viewModel.revealWalletPhrase() }, Modifier.fillMaxWidth(), testTag = "reveal-phrase")
        }
    }
}

/** One of the address's latest transactions: its signature, its time (or pending) and whether it failed. */
@Composable
private fun signatureRow(status: SignatureStatus) {
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        Column(Modifier.weight(1f)) {
            Text(status.signature, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
            val at = status.blockTimeSeconds?.let { SimpleDateFormat("d MMM HH:mm", Locale.getDefault()).format(Date(it * 1000)) }
            Text(at ?: stringResource(R.string.wallet_tx_pending), style = MaterialTheme.typography.labelSmall)
        }
        if (status.failed) {
            Text(stringResource(R.string.wallet_tx_failed), Modifier.testTag("tx-failed"), color = MaterialTheme.colorScheme.error)
        }
    }
}

/** Lamports as whole units with up to nine decimals, trailing zeros dropped: 1500000000 is "1.5". */
private fun formatLamports(lamports: Long): String =
    String.format("%d.%09d", lamports / 1000000000L, lamports % 1000000000L).trimEnd('0').trimEnd('.').ifEmpty { "0" }

/** The home's way to the wallet. */
@Composable
fun WalletEntry(viewModel: MessengerViewModel) {
    TextButton({ viewModel.openWallet() }, Modifier.testTag("open-wallet")) { Text(stringResource(R.string.wallet_title)) }
}
