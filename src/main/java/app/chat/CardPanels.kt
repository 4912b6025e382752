@file:JvmMultifileClass
@file:JvmName("CardScreens")

package app.chat

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.model.Card
import java.time.LocalDate

/**
 * The open chat's greeting card: "Card" opens the tree's form (SealedCardContent: the
 * designs, to, message, from, the seal and its day, "new-card") with its send (CardSendComposable,
 * "card-send") and close (ContentLambda3 0, "card-close"). The send launches CardSendJob. While
 * the seal's day is being picked, the date picker shows with its OK (SealDayButtons 0,
 * "card-seal-day-ok"), tomorrow picked to begin with.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatCards(model: MessengerViewModel, state: SignedIn) {
    val chat = state.openChat ?: return
    val open = remember(chat.threadId) { mutableStateOf(false) }
    TextButton({ open.value = true }, Modifier.testTag("send-card")) { Text(stringResource(app.R.string.message_line_card)) }
    if (!open.value) return
    val context = LocalContext.current
    val design = remember { mutableStateOf<Any?>(Card.DESIGNS[0]) }
    val to = remember { mutableStateOf<Any?>("") }
    val message = remember { mutableStateOf<Any?>("") }
    val from = remember { mutableStateOf<Any?>("") }
    val sealed = remember { mutableStateOf<Any?>(false) }
    val sealDate = remember { mutableStateOf<Any?>(null) }
    val pickingDay = remember { mutableStateOf<Any?>(false) }
    val close = { open.value = false }
    // ChatItemSender 3 launches CardSendJob and closes the dialog.
    val send = ChatItemSender(model, chat, open, 3)
    AlertDialog(
        close,
        { CardSendComposable(send, sealed, sealDate, to, message, from, design).invoke(currentComposer, 0) },
        dismissButton = { ContentLambda3(close, 0).invoke(currentComposer, 0) },
        text = { SealedCardContent(context, design, to, message, from, sealed, sealDate, pickingDay).invoke(currentComposer, 0) },
    )
    if (pickingDay.value == true) {
        val tomorrow = LocalDate.now().plusDays(1).toEpochDay() * 86_400_000L
        val picker = rememberDatePickerState(initialSelectedDateMillis = tomorrow)
        DatePickerDialog(
            { pickingDay.value = false; if (sealDate.value == null) sealed.value = false },
            { SealDayButtons(picker, sealDate, pickingDay, sealed, 0).invoke(currentComposer, 0) },
        ) { DatePicker(picker) }
    }
}
