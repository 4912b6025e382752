@file:JvmName("ComposableSlots")

package app.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

// The ComposableSlots holder: button contents held once. Java reads them as static fields.

/** The photo story's post button label (StoryPostContent, "story-post"). */
@JvmField
val storyPostButton: @Composable RowScope.() -> Unit = { Text(stringResource(app.R.string.story_text_post)) }
