@file:JvmMultifileClass
@file:JvmName("CallPanels")

package app.chat

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext
import app.R

// Part of the CallPanels facade: a contact's status in words, written from its caller (ChatPortalRow).

/**
 * [status] (a contact's presence) in words: online, away, busy or invisible; any other is shown
 * as it is. The tree calls it with the composer alone (no changed flags), so it reads the strings
 * through the composer's context.
 */
@OptIn(InternalComposeApi::class)
fun getStatusLabel(status: String?, composer: Composer): String {
    val context = composer.consume(LocalContext)
    return when (status) {
        "online" -> context.getString(R.string.presence_online)
        "away" -> context.getString(R.string.presence_away)
        "busy" -> context.getString(R.string.presence_busy)
        "invisible" -> context.getString(R.string.presence_invisible)
        else -> status ?: ""
    }
}
