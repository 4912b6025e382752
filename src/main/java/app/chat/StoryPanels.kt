@file:JvmMultifileClass
@file:JvmName("CallPanels")

package app.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.messaging.Buddy
import java.util.Locale

// Part of the CallPanels facade: the stories' settings section (SettingsSectionLambda 5).

/**
 * Who sees this account's stories: everyone, only the ticked contacts or everyone but them (the
 * tree's AccessPolicySetter 0-2 for the choice, DeferredAction3 1 for a contact's tick; both save
 * through MessengerViewModel.receiveEvent), then the summary line. The choices and the ticks carry
 * the tags the story composer gives them ("story-aud-everyone", "story-aud-<user id>"); and how
 * long a new story stays up ("story-lifetime-<hours>").
 */
@Composable
fun ColumnScope.AudienceSection(viewModel: MessengerViewModel, state: SignedIn) {
    val audience = state.storyAudience
    val choices = listOf(
        PrivacyLevel.EVERYONE to app.R.string.story_audience_everyone,
        PrivacyLevel.ONLY to app.R.string.story_audience_only,
        PrivacyLevel.EXCEPT to app.R.string.story_audience_except,
    )
    Row(horizontalArrangement = Arrangement.spacedBy(Dimens.smallGap.dp)) {
        choices.forEachIndexed { kind, (mode, label) ->
            FilterChip(
                audience.mode == mode, AccessPolicySetter(viewModel, audience, kind) as () -> Unit,
                { Text(stringResource(label)) },
                Modifier.testTag("story-aud-" + mode.name.lowercase(Locale.ROOT)),
            )
        }
    }
    if (audience.mode != PrivacyLevel.EVERYONE) {
        for (buddy in state.buddies.filterIsInstance<Buddy>()) {
            val ticked = buddy.userId in audience.userIds
            Row(
                Modifier.fillMaxWidth().clickable(onClick = DeferredAction3(1, audience, buddy, viewModel, !ticked) as () -> Unit)
                    .padding(vertical = 4.dp).testTag("story-aud-" + buddy.userId),
                Arrangement.spacedBy(Dimens.mediumGap.dp), Alignment.CenterVertically,
            ) {
                Text(if (ticked) "\u2611" else "\u2610")
                Text(buddy.displayName.ifBlank { buddy.handle }, fontSize = 14.sp)
            }
        }
    }
    val count = audience.userIds.size
    Text(
        when (audience.mode) {
            PrivacyLevel.ONLY -> pluralStringResource(app.R.plurals.story_audience_only_count, count, count)
            PrivacyLevel.EXCEPT -> pluralStringResource(app.R.plurals.story_audience_except_count, count, count)
            else -> stringResource(app.R.string.story_audience_everyone_summary)
        },
        color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp,
    )
    // How long a new story stays up: one of the offered hours (the tree's ActionTask3 0 keeps the
    // choice as the stories.lifetimeHours setting the posting jobs read).
    val context = LocalContext.current
    val store = remember { MediaSettingsStore(context) }
    val hours = remember { mutableStateOf(store.prefs.getInt("stories.lifetimeHours", 24)) }
    Text(stringResource(app.R.string.story_lifetime), fontSize = 14.sp)
    Row(horizontalArrangement = Arrangement.spacedBy(Dimens.smallGap.dp)) {
        for (option in MediaSettingsStore.retentionHours.filterIsInstance<Int>()) {
            FilterChip(
                hours.value == option, ActionTask3(option, hours, store) as () -> Unit,
                { Text(pluralStringResource(app.R.plurals.story_lifetime_hours, option, option)) },
                Modifier.testTag("story-lifetime-$option"),
            )
        }
    }
}
