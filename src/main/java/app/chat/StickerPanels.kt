@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Part of the ScreenComposables facade: the stickers, written from their callers (ScreenContentLambda
// 0 and 1 restart ShowImage); a sticker's line is glue the tree lacks, made of the tree's packs
// (StickerPackRepository). The picker is EmojiPickerKt.StickerPicker (EmojiPicker.kt).

/**
 * A sticker's picture from the app's assets ([path], as StickerPackRepository names it) at [size]
 * dp, described by [label]; a picture that can't be read shows [label] itself.
 */
@Composable
fun ShowImage(path: String, size: Float = 48f, label: String = "") {
    val context = LocalContext.current
    val bitmap = remember(path) { runCatching { context.assets.open(path).use { BitmapFactory.decodeStream(it) } }.getOrNull() }
    if (bitmap != null) {
        Image(bitmap.asImageBitmap(), label, Modifier.size(size.dp))
    } else {
        Text(label, fontSize = (size / 2).sp)
    }
}

/** A line's sticker ([id]): its picture from the pack it names, else its glyph, else its id. */
@Composable
fun messageSticker(id: StickerId) {
    val context = LocalContext.current
    val sticker = remember(id) {
        StickerPackRepository.INSTANCE.getPacks(context).filterIsInstance<StickerPack>().firstOrNull { it.id == id.pack }
            ?.stickers?.filterIsInstance<Sticker>()?.firstOrNull { it.id == id.id }
    }
    Column(Modifier.semantics { contentDescription = sticker?.name ?: id.id }.testTag("message-sticker")) {
        sticker?.image?.let { ShowImage(it, 96f, sticker.name) } ?: Text(sticker?.glyph ?: id.id, fontSize = 48.sp)
    }
}
