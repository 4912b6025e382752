package app.chat

import app.R
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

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
        // The password is kept as a char array rather than a String.
        val password = text.toCharArray()
        val data = viewModel.loadBackupBytes(password)
        // Both flags are cleared whether or not loading succeeded.
        saving.value = false
        exporting.value = false
        if (data == null) {
            errorMessage.value = context.getString(R.string.backup_error)
        } else {
            // The bytes are stored before the launch so they are set when the launcher's result
            // arrives.
            exportedData.value = data
            // Locale.US keeps the date digits ASCII in the file name.
            val stamp = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            launcher.launch("galretia-history-$stamp.fnbackup")
        }
    }
