@file:JvmMultifileClass
@file:JvmName("CallPanels")

package app.chat

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

// Part of the CallPanels facade: the settings sections SettingsSectionLambda 0 and 2 hand on to
// (ComposeModeWrapper restarts them), their bodies lost with R8; written plainly from their
// arguments.

/** The settings' head (SettingsSectionLambda 0, under the device id): the own picture and handle. */
@Composable
fun ColumnScope.ProfileHeader(viewModel: MessengerViewModel, state: SignedIn) {
    val handle = state.handle ?: ""
    Row(verticalAlignment = Alignment.CenterVertically) {
        AvatarBadge(handle, false, state.myAvatar, viewModel, 48f)
        Text(handle, Modifier.padding(start = 12.dp).testTag("profile-handle"), style = MaterialTheme.typography.titleMedium)
    }
}

/** The account's mailboxes on other relays (SignedIn.mailboxes, SettingsSectionLambda 2), one line each. */
@Composable
fun ColumnScope.showMailboxes(viewModel: MessengerViewModel, state: SignedIn) {
    for (mailbox in state.mailboxes) Text(mailbox.toString(), Modifier.testTag("mailbox"))
}
