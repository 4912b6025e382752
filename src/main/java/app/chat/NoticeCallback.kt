package app.chat

import app.model.Event

/**
 * The revision SendNoticeJob applies to one of this account's events (ChatSession.reviseMessage).
 * Only kind 2 is built (ActionTask2 1, "event-cancel-confirm"): the event is marked cancelled,
 * its id and rev kept.
 */
class NoticeCallback(private val kind: Int) : (Event) -> Event {
    override fun invoke(event: Event): Event = Event.copy(event, null, 0, true, 0x3)
}
