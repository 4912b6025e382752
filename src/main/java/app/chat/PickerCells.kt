@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.clickable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.messaging.Buddy

// Part of the ScreenComposables facade: the cells of the pick lists (RecipientListContent).

/**
 * One contact in a pick-one list: a radio button and the contact's display name (the handle when
 * the roster has no name for it). Tapping the row makes this contact the selection.
 */
@Composable
fun RecipientRow(buddy: Buddy, selection: MutableState<Buddy?>) {
    val selected = selection.value == buddy
    Row(
        Modifier.fillMaxWidth()
            .selectable(selected = selected, role = Role.RadioButton, onClick = { selection.value = buddy })
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = selected, onClick = null)
        Text(buddy.displayName.ifBlank { buddy.handle })
    }
}

/**
 * One sticker in the picker grid: its image from the app's assets when the pack names one that
 * loads, else its glyph. Screen readers announce its name; a tap hands the sticker to [onPick].
 */
@Composable
fun StickerCell(sticker: Sticker, onPick: (Sticker) -> Unit) {
    val context = LocalContext.current
    val image = remember(sticker.image) {
        sticker.image?.let { path -> runCatching { context.assets.open(path).use { BitmapFactory.decodeStream(it) } }.getOrNull() }
    }
    Box(
        Modifier.aspectRatio(1f)
            .clickable { onPick(sticker) }
            .semantics { contentDescription = sticker.name }
            .padding(4.dp),
        contentAlignment = Alignment.Center,
    ) {
        if (image != null) Image(image.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxSize())
        else Text(sticker.glyph, fontSize = 32.sp)
    }
}
