package app.chat

import io.galretia.messenger.app.MessengerService

/** Runs the service's loop. */
suspend fun serviceStartJob(service: MessengerService) {
    // Runs on the caller's dispatcher, because no withContext switch is made here.
    service.pollLoop()
}
