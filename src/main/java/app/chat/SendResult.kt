package app.chat

import app.model.Story

/**
 * ParticipantListCoroutine.kt's end: the story audience [loaded] from the store (kept as it was
 * when it could not be read) goes into the state and busy ends. The recipients of [story]
 * ([processed]) have no field in SignedIn to go to.
 */
class SendResult(
    private val loaded: Any?,
    @Suppress("UNUSED_PARAMETER") processed: StoryRecipients?,
    @Suppress("UNUSED_PARAMETER") owner: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") story: Story?,
) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? {
        val audience = loaded as? StoryAudience ?: state.storyAudience
        // Only the story audience (bit 24 of the first mask) and busy (bit 7 of the second) take the arguments.
        return SignedIn.copy(
            state, null, null, null, null, null, null, false, null, null, null, null, false, null, null,
            null, null, null, null, audience, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null,
            false, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null,
            false,
            (1 shl 24).inv(), 33554431 and 128.inv(),
        )
    }
}
