package app.chat

import androidx.compose.runtime.MutableState

/**
 * A lost R8 lambda group: a text field's onValueChange that writes the typed text into [state],
 * picked by [kind]. Kinds 7, 8 and 9 are AccountSettingsLambda's fields (the passphrase that
 * confirms a deletion, the display name, the new passphrase): they take the text as typed. Kind 15
 * is the sites directory's send sheet: the send's outcome (DispatchLambda 6, LinkPreviewSender);
 * 10, 11 and 21 are ScreenContentLambda3's edit field, erase passphrase and files-area name.
 */
class TextInputSetter(private val state: MutableState<Any?>, private val kind: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        when (kind) {
            7, 8, 9, 10, 11, 15, 21 -> state.value = text
            else -> throw IllegalArgumentException("TextInputSetter kind $kind")
        }
    }
}
