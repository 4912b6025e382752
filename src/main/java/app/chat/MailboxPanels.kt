@file:JvmMultifileClass
@file:JvmName("CallPanels")

package app.chat

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.lifecycle.viewModelScope
import app.R
import app.messaging.RelayHomes
import app.model.WireCodec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Part of the CallPanels facade, the account area's members: the mailboxes on other relays (SettingsSectionLambda 2;
// ComposeModeWrapper 1 and 2 restart it), the session panel (ComposeModeWrapper 0) and a contacts
// phase (ActionTask).

/** The session this device holds: the relay it is signed in to and this device's id. */
@Composable
fun SessionPanel(scope: ColumnScope, viewModel: MessengerViewModel, state: SignedIn) {
    LabeledRow(state.relay, state.deviceId, "session-panel")
}

/** A contacts phase: [text], tapped hands on to [onAction]. */
@Composable
fun contactPhaseContent(scope: ColumnScope, viewModel: MessengerViewModel, state: SignedIn, text: String, onAction: () -> Unit) {
    LabeledRow(text, null, "contact-phase", onAction)
}

/**
 * The account's mailboxes: the relays its published list of homes names (read when the
 * panel shows, HomeSerialSync), each but the own relay with Remove (SuspendSendLambda); under
 * them a relay's host name and the passphrase add one (RelayHomes.registerRelayHome). The account
 * key comes from the sign-in, else from the passphrase typed here.
 */
@Composable
fun showMailboxes(scope: ColumnScope, viewModel: MessengerViewModel, state: SignedIn) {
    val host = rememberSaveable { mutableStateOf("") }
    val passphrase = remember { mutableStateOf("") }
    LaunchedEffect(state.fnid) { readMailboxes(viewModel) }
    LabeledRow(stringResource(R.string.mailboxes_title), stringResource(R.string.mailboxes_detail), "mailboxes")
    for (relay in state.mailboxes) {
        LabeledRow(relay.toString(), null, "mailbox-$relay") {
            if (relay != state.relay) {
                LabeledButton(stringResource(R.string.remove), {
                    viewModel.viewModelScope.launch { removeMailbox(viewModel, relay.toString(), passphrase.value) }
                }, testTag = "mailbox-remove-$relay")
            }
        }
    }
    OutlinedTextField(host.value, { host.value = it }, Modifier.fillMaxWidth().testTag("mailbox-host"),
        label = { Text(stringResource(R.string.mailbox_host)) }, singleLine = true)
    OutlinedTextField(passphrase.value, { passphrase.value = it }, Modifier.fillMaxWidth().testTag("mailbox-passphrase"),
        label = { Text(stringResource(R.string.password)) }, singleLine = true, visualTransformation = PasswordVisualTransformation())
    val adding = remember { mutableStateOf(false) }
    LabeledButton(stringResource(R.string.mailbox_add), { SubmitAction(viewModel, host, passphrase, adding, 0).invoke() }, enabled = host.value.isNotBlank() && passphrase.value.isNotEmpty(), testTag = "mailbox-add")
}

/** The relays of the account's published list of homes into the state; none published leaves it. */
@Suppress("UNCHECKED_CAST")
private suspend fun readMailboxes(viewModel: MessengerViewModel) {
    val session = viewModel.account ?: return
    val fnid = viewModel.currentState()?.fnid ?: return
    val homes = withContext(Dispatchers.IO, HomeSerialSync(session, fnid, null) as suspend CoroutineScope.() -> Any?) as List<*>? ?: return
    viewModel.reduceState { mailboxesCopy(it, homes, null) }
}

/** Opens a mailbox on [host]; its list of homes goes into the state, a failure onto the screen. */
internal suspend fun addMailbox(viewModel: MessengerViewModel, host: String, passphrase: String): Boolean {
    val session = viewModel.account ?: return false
    val state = viewModel.currentState() ?: return false
    val fnid = state.fnid ?: return false
    val outcome = withContext(Dispatchers.IO) {
        runCatching {
            val seed = viewModel.accountKeySeed ?: WireCodec.deriveAccountKey(passphrase, WireCodec.deriveHandleHash(state.handle))
            val homes = RelayHomes.registerRelayHome(MessengerViewModel.makeContext(viewModel, session)!!, host, state.handle, passphrase, seed, fnid, state.mailboxes)
            // The other relay took the address signed with it, so the key is the account's.
            viewModel.accountKeySeed = seed
            homes
        }
    }
    viewModel.reduceState { outcome.fold({ homes -> mailboxesCopy(it, homes, null) }, { error -> mailboxesCopy(it, null, viewModel.describeError(error)) }) }
    return outcome.isSuccess
}

/** Drops the mailbox on [relay] (SuspendSendLambda), then reads the list of homes again. */
@Suppress("UNCHECKED_CAST")
private suspend fun removeMailbox(viewModel: MessengerViewModel, relay: String, passphrase: String) {
    val session = viewModel.account ?: return
    val state = viewModel.currentState() ?: return
    val fnid = state.fnid ?: return
    val outcome = withContext(Dispatchers.IO) {
        val seed = viewModel.accountKeySeed ?: WireCodec.deriveAccountKey(passphrase, WireCodec.deriveHandleHash(state.handle))
        (SuspendSendLambda(viewModel, session, relay, seed, fnid, state, null) as suspend CoroutineScope.() -> Any?).invoke(this) as Result<*>
    }
    outcome.exceptionOrNull()?.let { error -> viewModel.reduceState { mailboxesCopy(it, null, viewModel.describeError(error)) } }
        ?: readMailboxes(viewModel)
}

/** SignedIn.copy for the mailboxes (line bit 15; a null list keeps the field) and the error (invited bit 8; a success clears it). */
private fun mailboxesCopy(state: SignedIn, mailboxes: List<*>?, error: String?): SignedIn = SignedIn.copy(
    state, null, null, null, null, null, null, false, null, null, mailboxes, null, false, null, null,
    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
    null, null,
    false, error, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null,
    false,
    if (mailboxes == null) -1 else -1 and 32768.inv(), 33554431 and 256.inv(),
)
