@file:JvmMultifileClass
@file:JvmName("CallPanels")

package app.chat

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

// Part of the CallPanels facade: the settings' head SettingsSectionLambda 0 hands on to
// (ComposeModeWrapper restarts it), its body lost with R8; written plainly from its arguments and
// the picker callback whose kind takes its scope (UriHandler 1).

/**
 * The settings' head (SettingsSectionLambda 0, under the device id): the own picture and handle.
 * A tap asks the picker for an image, which the tree's UriHandler 1 (built in this section's scope)
 * shares as the profile picture (LoadPagesCoroutine).
 */
@Composable
fun ColumnScope.ProfileHeader(viewModel: MessengerViewModel, state: SignedIn) {
    val handle = state.handle ?: ""
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(), UriHandler(this, viewModel, LocalContext.current) as (Uri?) -> Unit)
    Row(Modifier.clickable { picker.launch("image/*") }, verticalAlignment = Alignment.CenterVertically) {
        AvatarBadge(handle, false, state.myAvatar, viewModel, 48f)
        Text(handle, Modifier.padding(start = 12.dp).testTag("profile-handle"), style = MaterialTheme.typography.titleMedium)
    }
}
