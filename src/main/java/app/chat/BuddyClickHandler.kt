package app.chat

import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.foundation.gestures.detectTapGestures
import app.messaging.Buddy
import kotlin.coroutines.Continuation

/**
 * The gestures on a contact's circle (BuddyListItemContent): a tap opens the chat with [buddy]
 * under [label]; a long press hands the buddy to [onClick] (the home's contact options). The
 * continuation R8 kept is not used.
 */
class BuddyClickHandler(
    private val onClick: (Buddy) -> Any?,
    private val buddy: Buddy,
    private val model: MessengerViewModel,
    private val label: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) = scope.detectTapGestures(
        onLongPress = { onClick(buddy) },
        onTap = { model.onBuddyTapped(buddy.userId, label) },
    )
}
