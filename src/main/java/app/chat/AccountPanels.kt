@file:JvmMultifileClass
@file:JvmName("CallPanels")

package app.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Part of the CallPanels facade: the account's own status (SettingsSectionLambda 4, ComposableDelegate 0
// restarts it), its invite code (SettingsSectionLambda's default, ComposableDelegate 1) and whether
// the directory lists it.

/** The statuses a user picks from; the relay shows "invisible" to others as "offline". */
private val statuses = listOf("online" to R.string.presence_online, "away" to R.string.presence_away, "busy" to R.string.presence_busy, "invisible" to R.string.presence_invisible)

/**
 * The own status: one chip a status, the current one ([presence], "offline" standing for
 * invisible) selected; a tap sets it on the relay (LaunchActionTask 0: ConnectSessionJob).
 */
@Composable
fun PresenceSelector(viewModel: MessengerViewModel, presence: String?) {
    LabeledRow(stringResource(R.string.presence_title)) {
        Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(8.dp)) {
            for ((status, label) in statuses) {
                val selected = presence == status || (status == "invisible" && presence == "offline")
                FilterChip(selected, { LaunchActionTask(viewModel, status, 0).invoke() }, { Text(stringResource(label)) }, Modifier.testTag("presence-$status"))
            }
        }
    }
}

/**
 * The invite code: none yet, a button asks the relay for one (createVouchCode, into the state);
 * then the code, and Share hands it on in the invite message (ClipboardShareAction's default kind).
 */
@Composable
fun InviteCodeSection(viewModel: MessengerViewModel, inviteCode: String?) {
    val context = LocalContext.current
    if (inviteCode == null) {
        LabeledRow(stringResource(R.string.invite_code_title), stringResource(R.string.invite_code_get), "invite-code-get", {
            viewModel.viewModelScope.launch { createInviteCode(viewModel) }
        })
    } else {
        LabeledRow(stringResource(R.string.invite_code_title), inviteCode, "invite-code") {
            LabeledButton(stringResource(R.string.share), ClipboardShareAction(3, context, inviteCode)::invoke, testTag = "invite-code-share")
        }
    }
}

/** Asks the relay for an invite code; the code goes into the state, a failure onto the screen. */
private suspend fun createInviteCode(viewModel: MessengerViewModel) {
    val session = viewModel.account ?: return
    withContext(Dispatchers.IO) { runCatching { session.directory.createVouchCode() } }
        .onSuccess { code -> viewModel.reduceState { contactsCopy(it, -1, 33554431 and 512.inv(), inviteCode = code) } }
        .onFailure { error -> viewModel.reduceState { contactsCopy(it, -1, 33554431 and 256.inv(), error = viewModel.describeError(error)) } }
}

/**
 * Whether the directory lists the account ([SignedIn.listed], read when the row shows:
 * LoadDiscoverableCoroutine; null where the relay offers no unlisted accounts, and then no row).
 * Switched on it is set (SetDiscoverableCoroutine), off it is taken out (responseMapJob).
 */
@Composable
fun DiscoverableRow(viewModel: MessengerViewModel, state: SignedIn) {
    LaunchedEffect(viewModel) {
        val session = viewModel.account ?: return@LaunchedEffect
        val listed = withContext(Dispatchers.IO, LoadDiscoverableCoroutine(session, null) as suspend CoroutineScope.() -> Any?) as Boolean?
        viewModel.reduceState { contactsCopy(it, -1, 33554431 and 4194304.inv(), listed = listed) }
    }
    val listed = state.listed ?: return
    LabeledRow(stringResource(R.string.discoverable_title), stringResource(R.string.discoverable_detail)) {
        Switch(listed, { on ->
            viewModel.viewModelScope.launch {
                if (on) setDiscoverable(viewModel) else viewModel.responseMapJob()
            }
        }, Modifier.testTag("discoverable"))
    }
}

/** Lists the account in the directory again (SetDiscoverableCoroutine); the outcome as DataEvent 1 reports one. */
private suspend fun setDiscoverable(viewModel: MessengerViewModel) {
    val session = viewModel.account ?: return
    val result = withContext(Dispatchers.IO, SetDiscoverableCoroutine(session, true, null) as suspend CoroutineScope.() -> Any?) as Result<*>
    viewModel.reduceState { state ->
        result.fold({ contactsCopy(state, -1, 33554431 and 4194304.inv(), listed = true) }, { contactsCopy(state, -1, 33554431 and 256.inv(), error = viewModel.describeError(it)) })
    }
}
