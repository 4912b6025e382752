package app.chat

import androidx.compose.runtime.MutableState

/**
 * A lost R8 lambda group: the submit of AccountSettingsLambda's portal variants (2: kind 11, any
 * other: kind 12), over the two states those variants hold. Nothing in the tree builds those
 * variants, and what the kinds did is lost with them: run, they fail.
 */
class PortalAction(private val kind: Int, private val first: MutableState<Any?>, private val second: MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        throw IllegalArgumentException("PortalAction kind $kind")
    }
}
