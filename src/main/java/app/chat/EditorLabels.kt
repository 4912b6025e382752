@file:JvmName("EditorLabels")

package app.chat

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// The EditorLabels holder, one file (Java reads its lambdas as static fields): the labels of the
// event editor's text fields (EventEditorContent), lost with the holder; written plainly, as the
// editor's own texts are.

/** The title field's label ("event-title-field"). */
@JvmField
val title: @Composable () -> Unit = { Text("Title") }

/** The place field's label ("event-place-field"). */
@JvmField
val place: @Composable () -> Unit = { Text("Place") }

/** The note field's label ("event-note-field"). */
@JvmField
val note: @Composable () -> Unit = { Text("Note") }
