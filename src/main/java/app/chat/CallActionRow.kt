@file:JvmMultifileClass
@file:JvmName("CallPanels")

package app.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

// Part of the CallPanels facade: a menu's choice row, written from its callers (VideoTrackAction
// 1 restarts it; ReportPersonMenu draws its choices with it).

/** A choice of a menu: [label], ticked while [selected], tagged [tag]; a tap runs [onClick]. */
@Composable
fun ActionRow(label: String, selected: Boolean, tag: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp).testTag(tag),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, Modifier.weight(1f))
        if (selected) Icon(Icons.Filled.Check, null)
    }
}
