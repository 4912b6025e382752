@file:JvmName("DialogViews")

package app.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.model.Card

// The DialogViews holder: the members ComposableLambda restarts (kinds 0-2) and the poll editor's
// labels (its kind 12). Java reads the labels as static fields, and a @JvmField can't stand in a
// @JvmMultifileClass part, so this facade is one file.

/** The poll editor's question field label. */
@JvmField
val questionLabel: @Composable () -> Unit = { Text(stringResource(app.R.string.poll_question)) }

/** The poll editor's button that adds an option field. */
@JvmField
val addOptionLabel: @Composable RowScope.() -> Unit = { Text(stringResource(app.R.string.poll_add_option)) }

/** A [title] above its [body]. */
@Composable
fun TitleAndBody(title: String, body: String) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(title, style = MaterialTheme.typography.titleMedium)
        Text(body)
    }
}

/** A [text] that calls [onClick] when tapped. */
@Composable
fun TextWithAction(text: String, onClick: () -> Unit) {
    Text(text, Modifier.clickable(onClick = onClick))
}

/** A greeting [card]'s message; a tap opens it ([onOpen]). */
@Composable
fun CardView(card: Card, onOpen: () -> Unit) {
    Text(card.msg, Modifier.fillMaxWidth().clickable(onClick = onOpen).testTag("card-" + card.design))
}
