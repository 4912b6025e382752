package app.chat

/**
 * A lost R8 lambda group of click handlers. Kind 11 is an answer chip of an event card
 * (EventComposables.eventCard, "rsvp-<value>"): [value] is handed to [onAnswer] unless it is
 * already [current], the answer given.
 */
class RsvpClickAction(
    private val kind: Int,
    private val current: String?,
    private val value: String,
    private val onAnswer: (String) -> Unit,
    @Suppress("UNUSED_PARAMETER") flag: Boolean,
) : () -> Unit {
    override fun invoke() = when (kind) {
        11 -> if (current != value) onAnswer(value) else Unit
        else -> throw IllegalArgumentException("RsvpClickAction kind $kind")
    }
}
