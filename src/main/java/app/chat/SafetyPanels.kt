@file:JvmMultifileClass
@file:JvmName("CallPanels")

package app.chat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.messaging.TrustState

// Part of the CallPanels facade: the safety number of a one-to-one chat, written from its callers
// (ContentWrapperLambda is its restart lambda) around the tree's callbacks.

/**
 * The open chat's safety number: a tap shows it, and showing it refreshes it from the contact's
 * keys (StoryToggleAction 0, SessionNameUpdater); shown, it can be marked verified or, verified,
 * unmarked (DeferredAction2 0, DelayedPostCoroutine). The tree passes [index] too; its use is lost.
 * Nothing for a chat without a single peer.
 */
@Composable
fun SafetyNumberSection(viewModel: MessengerViewModel, chat: Chat, index: Int) {
    val peer = chat.peerId ?: return
    val shown = remember(chat.threadId) { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth().testTag("safety-number")) {
        TextButton({ StoryToggleAction(viewModel, peer, shown, 0).invoke() }, Modifier.testTag("safety-show")) {
            Text(stringResource(if (shown.value) app.R.string.safety_number_hide else app.R.string.safety_number_show))
        }
        if (shown.value) {
            Text(chat.safetyNumber ?: "", Modifier.testTag("safety-code"))
            TextButton({ DeferredAction2(viewModel, peer, chat, 0).invoke() }, Modifier.testTag("safety-verify")) {
                Text(stringResource(if (chat.trust == TrustState.VERIFIED) app.R.string.safety_number_verified else app.R.string.safety_number_verify))
            }
        }
    }
}
