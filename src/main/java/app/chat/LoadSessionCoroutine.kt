package app.chat

import android.media.MediaRecorder
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ActionLambda 8 with the microphone allowed: a voice recording starts, into a file of the cache,
 * and the view model holds it (RecordingSession) until RecorderStopper stops it. The continuation
 * R8 kept is not used.
 */
class LoadSessionCoroutine(
    private val viewModel: MessengerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadSessionCoroutine()
}

/** Starts the recorder off the main thread and starts watching it; a failure is reported instead. */
private suspend fun MessengerViewModel.loadSessionCoroutine() {
    val settings = withContext(Dispatchers.IO) { loadSettings(this@loadSessionCoroutine) }
    // Only a successful start stores the recording and starts the watcher; a failure leaves both
    // unchanged and is reported.
    settings.fold(
        onSuccess = {
            recording = it
            recordingWatch = viewModelScope.launch { watchSettings(this@loadSessionCoroutine) }
        },
        onFailure = { error -> reduceState(ErrorAction2(this@loadSessionCoroutine, error, 12)) },
    )
}

/** A recorder started into a new file of the cache; one that can't start is released and its file dropped. */
private fun loadSettings(viewModel: MessengerViewModel): Result<RecordingSession> {
    val file = runCatching { File.createTempFile("voice-", ".m4a", viewModel.getContext().cacheDir) }
        .getOrElse { return Result.failure(it) }
    @Suppress("DEPRECATION")
    val recorder = MediaRecorder()
    return runCatching {
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        recorder.setOutputFile(file.path)
        recorder.prepare()
        recorder.start()
        RecordingSession(recorder, file, System.currentTimeMillis())
    }.onFailure {
        recorder.release()
        file.delete()
    }
}

/** While the recording runs, the open chat shows its length (Chat.recordingSeconds), once a second. */
private suspend fun watchSettings(viewModel: MessengerViewModel) {
    val running = viewModel.recording ?: return
    while (viewModel.recording === running) {
        val seconds = (System.currentTimeMillis() - running.startTime) / 1000.0
        viewModel.reduceState { state ->
            val open = state.openChat ?: return@reduceState state
            // Only recordingSeconds (bit 256) takes the argument.
            val chat = Chat.`copy$default`(open, null, null, null, null, seconds, null, null, false, 0, 0L, null, false, 65535 and 256.inv())
            contactsCopy(state, -1, 33554431 and 64.inv(), openChat = chat)
        }
        delay(1000)
    }
}
