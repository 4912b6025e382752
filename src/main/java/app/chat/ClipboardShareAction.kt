/*
 * Carries out one of four text actions picked by kind. Kinds 0 and 1 put text on the clipboard
 * under different clip labels. Kind 2 opens a share chooser with the text, and any other kind
 * opens a chooser with the text inside the invite_message string.
 */
package app.chat

import app.R
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent

/** Copies or shares [text]; [kind] selects the action. */
class ClipboardShareAction(
    val kind: Int,
    val context: Context,
    val text: String,
) : Function0<Unit> {
    override operator fun invoke() {
        when (kind) {
            0 -> {
                // Kinds 0 and 1 differ only in the clip label, and both replace the current
                // primary clip.
                val clipboard = context.getSystemService("clipboard") as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("Galretia address", text))
            }
            1 -> {
                val clipboard = context.getSystemService("clipboard") as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("Galretia hello link", text))
            }
            2 -> {
                val intent = Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", text)
                // If starting the chooser throws, runCatching swallows it. The invite branch below
                // has no such guard.
                runCatching {
                    context.startActivity(Intent.createChooser(intent, "Share your hello link"))
                }
            }
            else -> {
                val intent = Intent("android.intent.action.SEND")
                intent.setType("text/plain")
                intent.putExtra("android.intent.extra.TEXT", context.getString(R.string.invite_message, text))
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.invite_chooser_title)))
            }
        }
    }
}
