@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.model.BlobRef

// Part of the ScreenComposables facade: the button styles the screens share, and the media
// frame that shows an attachment once the view model has it.

/**
 * A screen's main action: a filled button on the primary-to-tertiary gradient. Disabled, it
 * falls back to the theme's flat disabled colour and ignores clicks.
 */
@Composable
fun GradientButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    testTag: String,
) {
    val colors = MaterialTheme.colorScheme
    val fill = if (enabled) Brush.horizontalGradient(listOf(colors.primary, colors.tertiary))
    else SolidColor(colors.onSurface.copy(alpha = 0.12f))
    Button(
        onClick = onClick,
        modifier = modifier.testTag(testTag).clip(ButtonDefaults.shape).background(fill),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = colors.onPrimary,
            disabledContainerColor = Color.Transparent,
        ),
    ) {
        Text(text)
    }
}

/**
 * A row's action: an outlined button with an optional leading icon, named by its tag (ChipContent
 * restarts it).
 */
@Composable
fun ActionButton(
    label: String,
    enabled: Boolean = true,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    tag: String,
    icon: ImageVector? = null,
) {
    OutlinedButton(onClick, modifier.testTag(tag), enabled) {
        icon?.let { Icon(it, null, Modifier.padding(end = 6.dp)) }
        Text(label)
    }
}

/**
 * A secondary action: an outlined button with a text label. A destructive one (erasing, starting
 * over) is drawn in the theme's error colour.
 */
@Composable
fun LabeledButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    testTag: String,
    destructive: Boolean = false,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.testTag(testTag),
        enabled = enabled,
        colors = if (destructive) ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error)
        else ButtonDefaults.outlinedButtonColors(),
    ) {
        Text(label)
    }
}

/**
 * The image a [BlobRef] holds, filling its frame. While the view model fetches the bytes (cache
 * first, then the relay) a progress indicator stands in; when they can't be fetched or decoded the
 * indicator stops and the frame stays empty.
 */
@Composable
fun mediaOrLoading(blob: BlobRef, viewModel: MessengerViewModel) {
    var bitmap by remember(blob) { mutableStateOf<Bitmap?>(null) }
    var failed by remember(blob) { mutableStateOf(false) }
    LaunchedEffect(blob) {
        val bytes = viewModel.syncWithVault(blob)
        val decoded = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        if (decoded == null) failed = true else bitmap = decoded
    }
    val image = bitmap
    if (image != null) {
        Image(image.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
    } else if (!failed) {
        CircularProgressIndicator(Modifier.size(24.dp))
    }
}
