package app.chat

import android.content.Context
import androidx.compose.runtime.MutableState

/**
 * The click of ScanComposableWrapper 5's confirm button (its only call site, remembered per
 * context and value): the chosen [value] goes into [choice] and the dialog [shown] closes.
 */
class ConfirmChoiceClick(
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val value: Int,
    private val choice: MutableState<Any?>,
    private val shown: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        choice.value = value
        shown.value = false
    }
}
