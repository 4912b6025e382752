@file:JvmName("AssetImageLoader")

package app.chat

import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

/** The picture at [path] in the app's assets (a card design's, CardListContent), or null when there is none. */
fun loadBitmap(context: Context, path: String): ImageBitmap? =
    runCatching { context.assets.open(path).use { BitmapFactory.decodeStream(it) }?.asImageBitmap() }.getOrNull()
