@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

// The ScreenComposables members the cards' pieces call (SendCardAction), written from their callers.

/** Opens [url] in the browser (a new task, as the update banner's download does); false when no app takes it. */
fun openInBrowser(context: Context, url: String): Boolean = try {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    true
} catch (e: ActivityNotFoundException) {
    false
}
