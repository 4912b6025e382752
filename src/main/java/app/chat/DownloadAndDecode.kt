package app.chat

import androidx.compose.runtime.MutableState
import app.model.BlobRef

internal suspend fun MessengerViewModel.SessionBuilder(
    encrypted: BlobRef,
    playing: MutableState<Boolean>,
    player: AudioPlayer,
    messageContext: MutableState<Boolean>
) {
    val audio = syncWithVault(encrypted)
    // Cleared even when no audio comes back.
    playing.value = false
    if (audio != null) {
        // If play throws, the error is swallowed and messageContext is not set.
        // The end of playback clears messageContext again.
        runCatching {
            player.play(audio) { messageContext.value = false }
            messageContext.value = true
        }
    }
}
