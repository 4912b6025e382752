package app.chat

import androidx.compose.runtime.MutableState

/**
 * A lost R8 lambda group of value callbacks: each kind puts the value it gets into [state]. Kind 12
 * is the report sheet's include switch, kind 13 its note field (ReportSheetContent).
 */
class ReportFieldSetter(private val state: MutableState<Any?>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            12, 13 -> state.value = value
            else -> throw IllegalArgumentException("ReportFieldSetter kind $kind")
        }
    }
}
