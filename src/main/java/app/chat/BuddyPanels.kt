@file:JvmMultifileClass
@file:JvmName("CallPanels")

package app.chat

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.model.BlobRef

// Part of the CallPanels facade: a contact's avatar, written from its caller (BuddyListItemContent).

/**
 * A round avatar [size] dp wide: the [avatar] image when there is one (AvatarBitmapLoader), else the
 * first letter of [label] on the avatar colour; an online contact ([online]) carries a small
 * accent dot at the lower right. [online] stands as the parameter with a default (false): the
 * tree's calls pass every argument, so which default it had is lost; ChatPortalRow leaves [size]
 * to its default (40).
 */
@Composable
fun AvatarBadge(label: String, online: Boolean = false, avatar: BlobRef?, viewModel: MessengerViewModel, size: Float = 40f) {
    Box(Modifier.size(size.dp)) {
        Box(Modifier.size(size.dp).clip(CircleShape).background(Color(ColorValues.avatarBackground)), contentAlignment = Alignment.Center) {
            if (avatar != null) {
                // The picture is fetched and decoded by the tree's AvatarBitmapLoader; a progress
                // mark stands in while it loads, nothing once it can't be had.
                val failed = remember(avatar) { mutableStateOf(false) }
                val bitmap = remember(avatar) { mutableStateOf<Bitmap?>(null) }
                LaunchedEffect(avatar) { AvatarBitmapLoader(viewModel, avatar, failed, bitmap) }
                val image = bitmap.value
                if (image != null) {
                    Image(image.asImageBitmap(), null, Modifier.fillMaxSize().testTag("avatar"), contentScale = ContentScale.Crop)
                } else if (!failed.value) {
                    CircularProgressIndicator(Modifier.size(24.dp))
                }
            } else Text(label.take(1).uppercase(), color = Color(ColorValues.buttonTextColor))
        }
        if (online) {
            Box(
                Modifier.align(Alignment.BottomEnd).size((size / 4).dp).clip(CircleShape)
                    .background(Color(ColorValues.accent)).border(2.dp, Color(ColorValues.surface), CircleShape),
            )
        }
    }
}
