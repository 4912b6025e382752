@file:JvmMultifileClass
@file:JvmName("ActionButton")

package app.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

// Part of the ActionButton facade (area shared): the call key review, the holder members
// the tree's restart lambdas name (ComposableLambda 9, DelegatingCall), written from their callers.

/**
 * A contact's identity keys changed while a call was being placed (SendMessageJob, ChatMapper 1):
 * the call ended, and the screen names the contact and the safety number of the keys now listed,
 * with the tree's buttons (KeysDialogLambda 0: accept the new keys, then Done; 1: Not now).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun CallKeyReviewScreen(viewModel: MessengerViewModel, review: CallKeyReview) {
    Column(Modifier.fillMaxSize().padding(16.dp).testTag("call-key-review"), Arrangement.spacedBy(12.dp)) {
        Text(stringResource(app.R.string.call_keys_changed), style = MaterialTheme.typography.titleMedium)
        Text(review.peerName ?: "", style = MaterialTheme.typography.titleLarge)
        review.safetyNumber?.let { Text(it, Modifier.testTag("call-keys-safety-number"), style = MaterialTheme.typography.bodyMedium) }
        Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(8.dp)) {
            (KeysDialogLambda(review, viewModel, 0) as @Composable () -> Unit)()
            (KeysDialogLambda(review, viewModel, 1) as @Composable () -> Unit)()
        }
    }
}

/**
 * A card to review (DelegatingCall restarts it; nothing in the tree calls it): its title, a line
 * naming what is reviewed, the text under review, an action button labelled [actionLabel] that
 * hands that text to [onAction], the card tagged [tag], and [footer], if any, below.
 */
@Composable
fun ReviewCard(
    title: String,
    subject: String,
    text: String,
    onAction: (String) -> Unit,
    actionLabel: String,
    tag: String,
    footer: @Composable () -> Unit = {},
) {
    Card(Modifier.fillMaxWidth().testTag(tag)) {
        Column(Modifier.padding(16.dp), Arrangement.spacedBy(8.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            Text(subject)
            Text(text, style = MaterialTheme.typography.bodyMedium)
            TextButton({ onAction(text) }) { Text(actionLabel) }
            footer()
        }
    }
}

/**
 * A list (SharedInstantAction restarts it; nothing in the tree calls it, so it is written plainly
 * from its signature): the items of [items] that [selected] holds, the time [since] under them,
 * and, for one's own ([mine]), a way to try again ([onRetry]).
 */
@Composable
fun FilteredList(items: List<*>, selected: Set<*>, mine: Boolean, since: java.time.Instant, onRetry: () -> Unit) {
    Column(Modifier.fillMaxWidth(), Arrangement.spacedBy(4.dp)) {
        items.filter { it in selected }.forEach { Text(it.toString()) }
        Text(since.toString(), style = MaterialTheme.typography.bodySmall)
        if (mine) TextButton(onRetry) { Text("Try again") }
    }
}
