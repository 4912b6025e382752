@file:JvmName("TouchHelpers")

package app.chat

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTouchInput

/** A long press in the middle of [node] (the Java tests can't call longClick's mangled name). */
fun longPress(node: SemanticsNodeInteraction) {
    node.performTouchInput { longClick() }
}
