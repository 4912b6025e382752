/*
 * Seals the chat history under a passphrase and starts a save dialog for it. The class is a
 * suspend lambda that forwards its fields to backupExportCoroutine. That function asks the view
 * model for the sealed bytes and clears both busy flags. On failure it shows an error; on success
 * it stores the bytes and launches the picker with a dated file name.
 */
package app.chat

import app.R
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The export's confirmation (PhraseSubmitter): seals the history under the passphrase, then asks where to save it. */
class BackupExportCoroutine(
    private val viewModel: MessengerViewModel,
    private val text: String,
    private val context: Context,
    private val launcher: ActivityResultLauncher<String>,
    private val saving: MutableState<Boolean>,
    private val exporting: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val exportedData: MutableState<ByteArray?>,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope and completion are ignored; each call runs the export once with the stored fields.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        backupExportCoroutine(viewModel, text, context, launcher, saving, exporting, errorMessage, exportedData)
}

suspend fun backupExportCoroutine(
        viewModel: MessengerViewModel,
        text: String,
        context: Context,
        launcher: ActivityResultLauncher<String>,
        saving: MutableState<Boolean>,
        exporting: MutableState<Boolean>,
        errorMessage: MutableState<String?>,
        exportedData: MutableState<ByteArray?>
    ) {
        val password = text.toCharArray()
        val data = viewModel.loadBackupBytes(password)
        // Both flags are cleared before the null check, so the busy state ends whether sealing
        // worked or not.
        saving.value = false
        exporting.value = false
        if (data == null) {
            errorMessage.value = context.getString(R.string.backup_error)
        } else {
            // The bytes are stored before the launch, so they are already held when the save
            // dialog opens.
            exportedData.value = data
            // Locale.US keeps the digits ASCII whatever the device language is.
            val stamp = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            launcher.launch("galretia-history-$stamp.fnbackup")
        }
    }
