package app.chat

import app.messaging.AccountSession
import kotlinx.coroutines.CoroutineScope

/**
 * The contact data of the signed-in state, read again from [session] for ResultDispatcher (its
 * reducer is app.messaging.DispatchLambda 18): the chat requests, the conversations' flags, the
 * relay's features and the linked devices. The load of the rest (the requests' names, the blocked
 * ids, the held links, the link notices, the contact links, the export nudge) is lost; those stay
 * as the state holds them. Null while signed out.
 */
class LoadSessionTask(private val viewModel: MessengerViewModel, private val session: ChatSession) : suspend (CoroutineScope) -> ContactState? {
    override suspend fun invoke(scope: CoroutineScope): ContactState? {
        val state = viewModel.currentState() ?: return null
        return ContactState(
            session.listContacts2(), LinkedHashMap(state.requestNames), session.loadConversationSettings(),
            state.blocked, true, AccountSession.getFeatures(session.messageSender),
            LinkedHashMap(session.store.loadLinkedDevices()), state.heldLinkOffers, state.linkNotices as List<*>?,
            state.contactLinks, state.exportNudge,
        )
    }
}
