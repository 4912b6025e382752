@file:JvmName("PackIcons")

package app.chat

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

/**
 * A sticker pack's icon (ScreenContentLambda 2 restarts it): the picture of [image] at [size] dp
 * (ScreenComposables.ShowImage), else its glyph.
 */
@Composable
fun PackIcon(image: ResolvedImage, size: Float, modifier: Modifier = Modifier) {
    Box(modifier) {
        image.image?.let { ShowImage(it, size, image.name) } ?: Text(image.glyph, fontSize = (size * 0.75f).sp)
    }
}
