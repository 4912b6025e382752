@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The call panel, shown while the state holds a call (SignedIn.call): the peer's name and the
 * call's state, with answer and decline while an incoming call rings, else the button to end it.
 * The buttons carry CallAction's tags ("call-" + id); the panel is "call-screen" as in
 * CallComposables. Decline ends the call with "declined", as the notification's decline does.
 * Mute is the tree's ToggleTrackAction: the audio track off (or on again) and the state's muted flag.
 */
@Composable
fun CallPanel(viewModel: MessengerViewModel, call: CallState2) {
    Column(Modifier.fillMaxWidth().padding(16.dp).testTag("call-screen"), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(call.peerName ?: "", style = MaterialTheme.typography.titleLarge, modifier = Modifier.testTag("call-peer"))
        Text(callStateLabel(call), Modifier.testTag("call-status"))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (call.incoming && call.state == CallState.RINGING) {
                Button({ viewModel.answerCall() }, Modifier.testTag("call-answer")) { Text("Answer") }
                OutlinedButton({ viewModel.endCall("declined") }, Modifier.testTag("call-decline")) {
                    Text(stringResource(app.R.string.button_decline))
                }
            } else if (call.state != CallState.IDLE && call.state != CallState.ENDED) {
                OutlinedButton({ ToggleTrackAction(viewModel, call, 0).invoke() }, Modifier.testTag("call-mute")) {
                    Text(stringResource(app.R.string.mute))
                }
                Button({ viewModel.endCall(null) }, Modifier.testTag("call-end")) { Text("End call") }
            }
        }
    }
}

/** What the call is doing, in words. */
private fun callStateLabel(call: CallState2): String = when (call.state) {
    CallState.DIALLING -> "Calling…"
    CallState.RINGING -> if (call.incoming) (if (call.video) "Incoming video call" else "Incoming call") else "Ringing…"
    CallState.CONNECTING -> "Connecting…"
    CallState.ACTIVE -> if (call.video) "Video call" else "In call"
    CallState.ENDED -> "Call ended"
    else -> ""
}
