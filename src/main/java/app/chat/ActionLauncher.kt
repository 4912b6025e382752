package app.chat

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.flow.DispatchLambda
import app.messaging.Buddy

/**
 * A contact's taps (the body of its pointerInput): a long press hands the contact's id to [block]
 * (app.flow.DispatchLambda 5), a tap opens its chat (DispatchLambda 5, MessengerViewModel.onBuddyTapped).
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun ActionLauncher(scope: PointerInputScope, block: Function1<Any?, Any?>, account: Buddy, viewModel: MessengerViewModel, name: String) {
	// The long press and the tap both receive 5 and the same account.
	scope.detectTapGestures(onLongPress = DispatchLambda(block, 5, account) as (Offset) -> Unit, onTap = app.chat.DispatchLambda(viewModel, account, name, 5) as (Offset) -> Unit)
}
