package app.chat

/** Closes the connection, ignoring any failure, then waits for the close to finish. */
suspend fun MessengerViewModel.perfectTheClose(id: Long) {
    // Failures are swallowed so the wait below runs even without an account.
    runCatching { account?.closeConnection(id, true, false) }
    waitForClose()
}
