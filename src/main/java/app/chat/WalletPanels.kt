@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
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

// Part of the ScreenComposables facade: the wallet (SettingsSection.WALLET). Its cards are the
// tree's (WalletScreens 5, 4 and 3: the phrase, the balance and the receive address; the reveal
// button ScanViewModelActionRef 7); the screen around them (WalletScreens2.WalletScreen), its
// setup card (MessengerSettingsContent 7) and history card (WalletScreens2.WalletInfoCard) are
// still out (android/left-out.txt says why), so this glue stands in for them meanwhile.

/** The wallet: before one exists, the offer to make one; then its phrase, balance, address and history. */
@Composable
fun showWallet(viewModel: MessengerViewModel, state: SignedIn) {
    val wallet = state.wallet ?: WalletState()
    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current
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
        wallet.phrase?.let { phrase -> walletCard { WalletScreens(phrase, clipboard, viewModel, 5).invoke(this, currentComposer, 6) } }
        walletCard { WalletScreens(wallet, viewModel, context).invoke(this, currentComposer, 6) }
        walletCard { WalletScreens(wallet, clipboard, viewModel, 3).invoke(this, currentComposer, 6) }
        wallet.history?.forEach { signatureRow(it as SignatureStatus) }
        wallet.problem?.let { Text(it, Modifier.testTag("wallet-problem"), color = MaterialTheme.colorScheme.error) }
        // The reveal button and the phrase never show together.
        if (wallet.phrase == null) {
            val reveal = remember(viewModel) { ScanViewModelActionRef(0, 7, MessengerViewModel::class.java, viewModel, "revealWalletPhrase", "revealWalletPhrase()Lkotlinx/coroutines/Job;") }
            LabeledButton(stringResource(R.string.wallet_phrase_show), { reveal.invoke() }, Modifier.fillMaxWidth(), testTag = "reveal-phrase")
        }
    }
}

/** A wallet card (as WalletScreens2.WalletCard lays them out): a full-width column with card corners on the surface colour. */
@Composable
private fun walletCard(content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(Dimens.cardCorner.dp)).background(MaterialTheme.colorScheme.surfaceVariant).padding(Dimens.cardPadding.dp),
        content = content,
    )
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

/** The home's way to the wallet. */
@Composable
fun WalletEntry(viewModel: MessengerViewModel) {
    TextButton({ viewModel.openWallet() }, Modifier.testTag("open-wallet")) { Text(stringResource(R.string.wallet_title)) }
}
