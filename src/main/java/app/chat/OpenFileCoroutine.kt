package app.chat

import app.R
import app.model.LinkCodec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Opens a contact link (MainActivity's view intent): the relay introduces its user, who is added and called. */
suspend fun openFileCoroutine(viewModel: MessengerViewModel, file: String?) {
    val session = viewModel.account ?: return
    val query = LinkCodec.parseInviteLink(file)
    // An unparseable link stops here, before any network call or loading event.
    if (query == null) {
        viewModel.reduceState { busyState(it, false, "That is not a contact link.") }
        return
    }
    viewModel.reduceState { busyState(it, true, null) }
    // The relay's introduction (AccountSession.introduce, what FetchLinkCoroutine runs), failures kept in the Result.
    val gift = withContext(Dispatchers.IO) { runCatching { session.messageSender.introduce(file!!) } }.getOrElse { error ->
        viewModel.reduceState { busyState(it, false, viewModel.describeError(error)) }
        // This returns from openFileCoroutine itself, so the commit and the call are skipped.
        return
    }
    val name = gift.handle ?: viewModel.getString(R.string.gift_sender_fallback, gift.userId)
    // The commit finishes before the call starts.
    @Suppress("UNCHECKED_CAST")
    withContext(Dispatchers.IO, CommitPending(gift, session, null) as suspend CoroutineScope.() -> Any?)
    viewModel.reduceState { busyState(it, false, null) }
    viewModel.onBuddyTapped(
        gift.userId,
        if (!gift.certified) viewModel.getString(R.string.gift_unverified_name, name) else name
    )
}

/** state with busy and error set (bits 128 and 256 of the second mask); the rest is kept. */
private fun busyState(state: SignedIn, busy: Boolean, error: String?): SignedIn = SignedIn.copy(
    state, null, null, null, null, null, null, false, null, null, null, null, false, null, null,
    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
    null, null, busy, error, null, false, false, null, null, null, null, null, null, null, null, null, null,
    null, null, false,
    -1, 33554431 and (128 or 256).inv(),
)

/** The coroutine a scanned contact link launches (ScanCodeHandler): [openFileCoroutine]. */
class OpenFileCoroutine(
    private val viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val link: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = openFileCoroutine(viewModel, link)
}
