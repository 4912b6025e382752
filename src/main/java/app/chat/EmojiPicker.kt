package app.chat

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// The emoji and sticker pickers (EmojiPickerKt), written from their callers: ComposableDispatch
// restarts StickerPicker and EmojiPanel, EmojiPickerCallback hands a pick to addRecent.

/** The emojis the panel offers after the recent ones. */
private val BASE_EMOJIS = listOf("\ud83d\udc4d", "\u2764\ufe0f", "\ud83d\ude02", "\ud83d\ude2e", "\ud83d\ude22", "\ud83d\ude4f", "\ud83d\udd25", "\ud83c\udf89")

/**
 * An emoji picked ([emoji]): it goes first in the recent ones kept in [prefs] ("recent", at most
 * eight, none twice), [recent] shows them so, and [onPick] gets it.
 */
fun addRecent(prefs: SharedPreferences, onPick: (String) -> Unit, recent: MutableState<List<String>>, emoji: String) {
    val next = (listOf(emoji) + recent.value.filter { it != emoji }).take(8)
    prefs.edit().putString("recent", next.joinToString("\n")).apply()
    recent.value = next
    onPick(emoji)
}

/** The emoji panel: the recent emojis, then the others, a tap picking one (EmojiPickerCallback, addRecent). */
@Composable
fun EmojiPanel(onPick: (String) -> Unit) {
    val context = LocalContext.current
    val prefs = remember { context.getSharedPreferences("emoji-picker", Context.MODE_PRIVATE) }
    val recent = remember { mutableStateOf(prefs.getString("recent", "")!!.split("\n").filter { it.isNotEmpty() }) }
    @Suppress("UNCHECKED_CAST")
    val pick = remember(onPick) { EmojiPickerCallback(prefs, onPick, recent, 0) as (String) -> Unit }
    Row(Modifier.fillMaxWidth().testTag("emoji-panel")) {
        for (emoji in (recent.value + BASE_EMOJIS).distinct()) {
            Text(emoji, Modifier.clickable { pick(emoji) }.padding(4.dp), fontSize = 24.sp)
        }
    }
}

/**
 * The sticker picker (the attach panel's Sticker): each pack of the app's assets under its name,
 * its stickers in a row, a tap sending one to the open chat ([onPick]).
 */
@Composable
fun StickerPicker(onPick: (Sticker) -> Unit) {
    val context = LocalContext.current
    val packs = remember { StickerPackRepository.INSTANCE.getPacks(context).filterIsInstance<StickerPack>() }
    Column(Modifier.fillMaxWidth().testTag("sticker-picker")) {
        for (pack in packs) {
            val first = pack.stickers.firstOrNull() as Sticker?
            Row {
                PackIcon(ResolvedImage(first?.image, pack.fallback, pack.name), 24f)
                Text(pack.name)
            }
            Row {
                for (sticker in pack.stickers.filterIsInstance<Sticker>()) {
                    Column(Modifier.clickable { onPick(sticker) }.testTag("sticker-${sticker.pack}-${sticker.id}")) {
                        sticker.image?.let { ShowImage(it, 48f, sticker.name) } ?: Text(sticker.glyph, fontSize = 24.sp)
                    }
                }
            }
        }
    }
}

