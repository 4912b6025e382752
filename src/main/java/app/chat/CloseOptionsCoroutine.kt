package app.chat

/**
 * Puts the ended call into the call log (ChatSession.recordReceipt: its peer, whether it came in,
 * whether it [connected]), ignoring any failure, then reloads the call log (refreshCalls). The call
 * manager's state handler (MessengerViewModel.getOrCreateCallManager) runs it when a call ends.
 */
suspend fun MessengerViewModel.closeOptionsCoroutine(
    connected: Boolean,
    call: ActiveCall,
) {
    // A missing account or failed write still reaches the reload.
    runCatching {
        val c = account ?: return@runCatching
        ChatSession.recordReceipt(c, call.peerId, call.incoming, connected)
    }
    refreshCalls()
}
