package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A new group named [query] with the contacts [items] (the body of ActionTask2 3's CreateGroupJob,
 * MessengerViewModel.createGroup): busy while ItemReplaceContinuation makes it, then the group
 * list, or why not as the screen's message.
 */
class ListSaver(private val viewModel: MessengerViewModel, private val query: String, private val items: List<*>) {
    suspend fun save() {
        val currentAccount = viewModel.account ?: return
        viewModel.reduceState(ClearEvent(19))
        val result = withContext(Dispatchers.IO, ItemReplaceContinuation(currentAccount, query, items))
        if (result.isSuccess) {
            // The list is replaced only on success; a failure leaves the state as ClearEvent left
            // it and reports an error.
            viewModel.reduceState(ListAction(4, result.getOrNull() as List<*>))
        }
        result.exceptionOrNull()?.let { viewModel.reduceState(ErrorAction(viewModel, it, 9)) }
    }
}

/**
 * Makes the group: the relay keeps it under a fresh id with this account as its owner
 * (updateGroupMembers), then it is sealed, which hands the group's key and name to the members;
 * answers the group list read again.
 */
class ItemReplaceContinuation(private val session: ChatSession, private val name: String, private val members: List<*>) :
    suspend (CoroutineScope) -> Result<List<*>> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Result<List<*>> = runCatching {
        val groupId = ChatSession.newUuid()
        // The name is stored first, so the seal hands it to the members.
        if (name.isNotBlank()) session.store.saveGroupName(groupId, name.trim())
        session.updateGroupMembers(groupId, members as List<Long>, emptyList())
        session.sealGroup(groupId)
        session.refreshGroups()
    }
}
