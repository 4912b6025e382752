package app.chat

import app.messaging.Me

/**
 * SignedIn.copy for the fields the contact and request reducers set: the contacts (line bits 11,
 * 12), the blocked ids (19), the lookup (28, 29), and the open chat, busy, error, requests and
 * request names (invited bits 6, 7, 8, 14, 15), and the account's presence, invite code and
 * directory listing (invited bits 3, 9, 22). A field whose bit stays set keeps its value.
 */
internal fun contactsCopy(
    state: SignedIn, line: Int, invited: Int, buddies: List<*>? = null, buddiesLoaded: Boolean = false,
    blocked: Set<*>? = null, lookedUp: Me? = null, lookupMiss: String? = null, openChat: Chat? = null,
    busy: Boolean = false, error: String? = null, requests: List<*>? = null, requestNames: LinkedHashMap<*, *>? = null,
    presence: String? = null, inviteCode: String? = null, listed: Boolean? = null,
): SignedIn = SignedIn.copy(
    state, null, null, null, null, null, buddies, buddiesLoaded, null, null, null, null, false, null, blocked,
    null, null, null, null, null, null, null, null, lookedUp, lookupMiss, null, null, null, null, null, presence, null,
    null, openChat, busy, error, inviteCode, false, false, null, null, requests, requestNames, null, null, null, null, null,
    null, listed, null, false,
    line, invited,
)
