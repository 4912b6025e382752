package app.chat

/**
 * A lost R8 lambda group: reducers that put a loaded list into the state. Kind 9 is the
 * notifications inbox (FetchResultJob.kt, the list SyncStatusTask reads from the relay), kind 10
 * the stories (ListLoader.kt), kind 11 the groups left after leaving one (SearchRunner.kt), which ends busy;
 * kind 4 the same for the groups after one was made (ListSaver.kt).
 */
class ListAction(private val kind: Int, private val list: Any?) : (SignedIn) -> Any? {
    override fun invoke(state: SignedIn): Any? = when (kind) {
        // Every field kept but notifications (line bit 20).
        9 -> SignedIn.copy(
            state, null, null, null, null, null, null, false, null, null, null, null, false, null, null,
            list as List<*>, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, false, null, null, false, false, null, null, null, null, null, null, null, null, null,
            null, null, null, false,
            (1 shl 20).inv(), 33554431,
        )
        // The stories, as the session sorts them (ListLoader.kt); every field kept but stories (line bit 26).
        10 -> SignedIn.copy(
            state, null, null, null, null, null, null, false, null, null, null, null, false, null, null,
            null, null, null, null, null, null, list as List<*>, null, null, null, null, null, null, null, null, null, null,
            null, null, false, null, null, false, false, null, null, null, null, null, null, null, null, null,
            null, null, null, false,
            (1 shl 26).inv(), 33554431,
        )
        // Every field kept but groupsLoaded and groups (line bits 17, 18) and busy (invited bit 7).
        11 -> SignedIn.copy(
            state, null, null, null, null, null, null, false, null, null, null, null, true, list as List<*>, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, false, null, null, false, false, null, null, null, null, null, null, null, null, null,
            null, null, null, false,
            ((1 shl 17) or (1 shl 18)).inv(), 33554431 and 128.inv(),
        )
        4 -> ListAction(11, list).invoke(state)
        else -> throw IllegalArgumentException("ListAction kind $kind")
    }
}
