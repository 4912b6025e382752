package app.chat

/**
 * A lost R8 lambda group of SignedIn reducers: kind 11 marks the state busy while a block or
 * unblock runs (CountPagesCoroutine; PagesCountedAction or ErrorAction2 ends it); kind 5 while a
 * device is removed (DeleteItemCoroutine; ContentTransform 2 or ErrorAction 26 ends it); kind 15
 * while the contact list is made this device's only (ProcessResultJob; CollectionAction 7 or
 * ErrorAction2 14 ends it); kind 7 while a group is left (SearchRunner.kt; ListAction 11 or
 * ErrorAction2 1 ends it); kind 14 while a story's audience and recipients are read
 * (ParticipantListCoroutine.kt; SendResult ends it). R8 merged into
 * it a byte's formatter too: kind 19 writes a byte as two lowercase hex digits (StateAction 3's
 * PIN salt and hash). Kinds 9 and 10 mark the state busy while a photo is sent to the open chat
 * (MediaUploadJob) or a new profile picture is shared (LoadPagesCoroutine).
 */
class ActionBuilder(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? = when (kind) {
        5, 7, 9, 10, 11, 14, 15 -> contactsCopy(state as SignedIn, -1, 33554431 and 128.inv(), busy = true)
        19 -> "%02x".format(state as Byte)
        else -> throw IllegalArgumentException("ActionBuilder kind $kind")
    }
}
