package app.chat

/**
 * A lost R8 lambda group, beside ErrorAction: kind 8 shows a failed block or unblock
 * (CountPagesCoroutine) as the screen's message and ends busy; kind 10 a status the relay refused
 * (ConnectSessionJob), the same way; kind 14 the same for a contact list that could not be made
 * this device's only (ProcessResultJob); kind 1 the same for a group that could not be left
 * (SearchRunner.kt); kind 36 the same for a sticker that could not be sent (PublishResult); kind 7
 * a profile picture that could not be shared (LoadPagesCoroutine); kind 12 a voice recording that
 * could not start (LoadSessionCoroutine.kt); kind 9 a directory listing the relay did not take
 * (ToggleCoroutine.kt); kind 13 a voice message that could not be sent (ReconnectCoroutine.kt).
 */
class ErrorAction2(private val viewModel: MessengerViewModel, private val error: Throwable, private val kind: Int) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        1, 7, 8, 9, 10, 12, 13, 14, 36 -> contactsCopy(state, -1, 33554431 and (128 or 256).inv(), error = viewModel.describeError(error))
        else -> throw IllegalArgumentException("ErrorAction2 kind $kind")
    }
}
