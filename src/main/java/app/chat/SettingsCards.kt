@file:JvmMultifileClass
@file:JvmName("CardScreens")

package app.chat

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.R

// Part of the CardScreens facade: the settings sections MessengerSettingsContent 1 and 2 hand on
// to, their bodies lost with R8; written from their arguments and the tree's actions they fit.

/**
 * The contact list kept on this device only (MessengerSettingsContent 1): the row asks first; the
 * confirm runs ScreenActions 5 (ProcessResultJob), which clears the asking flag it is handed.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun RosterForgetContent(viewModel: MessengerViewModel) {
    val asking = remember { mutableStateOf(false) }
    LabeledRow(stringResource(R.string.roster_forget_title), stringResource(R.string.roster_forget_detail), "roster-forget", { asking.value = true })
    if (asking.value) {
        AlertDialog(
            onDismissRequest = { asking.value = false },
            confirmButton = { TextButton(ScreenActions(viewModel, asking, 5) as () -> Unit, Modifier.testTag("roster-forget-confirm")) { Text(stringResource(R.string.confirm)) } },
            dismissButton = { TextButton({ asking.value = false }) { Text(stringResource(R.string.cancel)) } },
            title = { Text(stringResource(R.string.dialog_confirm_title)) },
        )
    }
}

/**
 * The update check asked for from the settings (MessengerSettingsContent 2): StateAction 0 reads
 * the release feed of the relay signed in to (LoadingStateUpdater, UpdateCheckCoroutine) whatever
 * the time of the last check; a newer release opens the update dialog, else the outcome shows.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ColumnScope.showUpdateSection(viewModel: MessengerViewModel) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val loading = remember { mutableStateOf(false) }
    val outcome = remember { mutableStateOf<MnemonicException?>(null) }
    val feed = viewModel.account?.api?.baseUrl?.toString() ?: ""
    TextButton(StateAction(scope, context, feed, loading, outcome) as () -> Unit, Modifier.testTag("update-check"), !loading.value) {
        Text(stringResource(R.string.update_check))
    }
    when (val found = outcome.value) {
        is Available -> UpdateDialog(found.release)
        is UpToDateState -> Text(stringResource(R.string.update_current, found.source ?: ""), Modifier.testTag("update-outcome"))
        is UpdateCheckFailed -> Text(stringResource(R.string.update_check_failed), Modifier.testTag("update-outcome"))
        else -> Unit
    }
}
