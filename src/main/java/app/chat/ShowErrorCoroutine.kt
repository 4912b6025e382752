package app.chat

import app.model.ModelException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun showErrorCoroutine(viewModel: MessengerViewModel, request: ChatEntry, dataSource: Chat?, url: String?) {
    val session = viewModel.account ?: return
    // An entry without an id posts nothing and reduces no state.
    val id = request.id ?: return
    val error = withContext(Dispatchers.IO) { postTask(dataSource, session, id, url) }
    if (error is ModelException) viewModel.reduceState(ModelErrorAction(viewModel, error, 0))
    // This runs whatever postTask returned. A ModelException only adds its own action first.
    viewModel.reduceState(ShowErrorAction(session, dataSource, 0))
}

/** PostTask's body: the edit of line [id] to [text] in [chat]; the failure, or null. */
private fun postTask(chat: Chat?, session: ChatSession, id: String, text: String?): Any? =
    PostTask(chat, session, null, id, text).invokeSuspend(Unit)
