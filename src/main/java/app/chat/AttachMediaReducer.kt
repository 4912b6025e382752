package app.chat

/**
 * The photo or video picked for a story (UriHandler 2): its bytes, type, upright size and length
 * in seconds become the story's draft (SignedIn.storyDraft), which the story composer shows.
 */
class AttachMediaReducer(
    private val bytes: ByteArray,
    private val mime: String,
    private val width: Int,
    private val height: Int,
    private val seconds: Double,
) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = SignedIn.copy(
        state, null, null, null, null, null, null, false, null, null, null, null, false, null, null,
        null, null, null, null, null, null, null, null, null, null, null, null, null, StoryDraft(bytes, mime, width, height, seconds), null, null, null,
        null, null, false, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false,
        -1, 33554431 and 2.inv(),
    )
}
