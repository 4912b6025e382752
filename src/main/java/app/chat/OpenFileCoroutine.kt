package app.chat

import app.model.LinkCodec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun openFileCoroutine(viewModel: MessengerViewModel, file: String?) {
    val session = viewModel.account ?: return
    val query = LinkCodec.parseInviteLink(file)
    // An unparseable link stops here, before any network call or loading event.
    if (query == null) {
        viewModel.reduceState(ClearMessageAction(viewModel, 22))
        return
    }
    viewModel.reduceState(app.chat.ClearEvent(29))
    val gift = withContext(Dispatchers.IO) { fetchCoroutine3(session, query) }.getOrElse { error ->
        viewModel.reduceState(ErrorAction(viewModel, error, 17))
        // This returns from openFileCoroutine itself, so the commit and the call are skipped.
        return
    }
    val name = gift.handle ?: viewModel.getString2(2131689940, gift.userId)
    // The commit finishes before the call starts.
    withContext(Dispatchers.IO) { commitPending(gift, session) }
    viewModel.reduceState(ActionBuilder(0))
    viewModel.startPeerCall(
        gift.userId,
        if (!gift.certified) viewModel.getString2(2131689897, name) else name
    )
}
