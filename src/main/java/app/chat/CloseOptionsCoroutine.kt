package app.chat

/** Closes the call's connection, ignoring any failure, then waits for the close to finish. */
private suspend fun MessengerViewModel.closeOptionsCoroutine(
    incoming: Boolean,
    call: ActiveCall,
) {
    // A missing account or failed close still reaches the wait.
    runCatching {
        val c = account ?: return@runCatching
        c.closeConnection(call.id, call.accepted, incoming)
    }
    waitForClose()
}
