@file:JvmMultifileClass
@file:JvmName("ScreenComposables")

package app.chat

import android.app.Application
import java.io.File

// Part of the ScreenComposables facade: starting fresh after an unreadable vault (StartFreshCoroutine).

/**
 * Deletes the vault: its records and its key (VaultRepository.kt), so the next open starts an
 * empty one under a new key. What the vault held is gone.
 */
fun wipeVault(app: Application) {
    File(app.filesDir, VAULT_DIR).deleteRecursively()
    File(app.noBackupFilesDir, VAULT_KEY_FILE).delete()
}
