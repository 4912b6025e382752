package app.chat

import java.text.DateFormat
import java.util.Date

/** Day labels (ButtonContent's chosen day): a date in the device's medium style. */
object DateLabels {
    @JvmStatic
    fun format(millis: Long): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(millis))
}
