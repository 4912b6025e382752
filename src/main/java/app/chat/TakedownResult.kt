package app.chat

/**
 * What taking down an own story came to (ChatEventHandler 5): the copies [removed] and those still
 * [pending] (recipients not reached), and whether the story's audience was recorded when posted.
 */
class TakedownResult(@JvmField val removed: Int, @JvmField val pending: Int, @JvmField val audienceRecorded: Boolean)
