package app.chat

/**
 * A lost R8 lambda group of SignedIn reducers reporting a failure as the screen's message, busy
 * ended: kind 5 a photo, file or sticker that could not be sent to the open chat
 * (MediaUploadJob, sendPickedFile, sendSticker), kind 19 a stored entry that could
 * not be removed (ItemRemovalWorker).
 */
class FailureAction(private val viewModel: MessengerViewModel, private val error: Throwable, private val kind: Int) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        5, 19 -> contactsCopy(state, -1, 33554431 and (128 or 256).inv(), error = viewModel.describeError(error))
        else -> throw IllegalArgumentException("FailureAction kind $kind")
    }
}
