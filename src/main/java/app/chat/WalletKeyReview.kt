@file:JvmMultifileClass
@file:JvmName("ActionButton")

package app.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

// ComposableLambda 9 restarts this ActionButton member; the call key review's own file (area shared)
// writes it with the tree's buttons, and where that file is in, this one gives way to it.

/**
 * A contact's call keys changed (SignedIn.callKeyReview): who, and the safety number to compare.
 * The buttons are KeysDialogLambda's, which is out of the build with its lost kinds.
 */
@Composable
fun CallKeyReviewScreen(@Suppress("UNUSED_PARAMETER") model: MessengerViewModel, review: CallKeyReview) {
    Column(Modifier.fillMaxWidth().padding(24.dp).testTag("call-keys-review"), Arrangement.spacedBy(8.dp)) {
        Text(review.peerName)
        Text(review.safetyNumber ?: "", Modifier.testTag("call-keys-safety-number"))
    }
}
