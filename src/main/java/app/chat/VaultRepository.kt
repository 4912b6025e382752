@file:JvmName("VaultRepository")

package app.chat

import android.content.Context
import app.model.EncryptedStore
import app.model.FileStore
import java.io.File
import java.security.SecureRandom
import java.util.UUID
import javax.crypto.spec.SecretKeySpec

// The app's vault: the EncryptedStore every part of the app (view model, service, activity)
// opens on the same records. Nothing in the tree fixes where its key comes from, so this is the
// plainest scheme the store supports: one random 256-bit AES key in a file in the no-backup
// directory, the records under files/vault. A backup of the app's files therefore carries the
// records but never their key.

internal const val VAULT_DIR = "vault"
internal const val VAULT_KEY_FILE = "vault.key"
private const val KEY_BYTES = 32

/** The service, the view model and the activity may open the vault at once; one key is made. */
private val keyLock = Any()

/**
 * Opens the vault of [context]'s application. The first call makes the key; later calls, in
 * any process run, read the same key back, so every store opened here reads the others' records.
 */
fun vaultRepository(context: Context): EncryptedStore {
    val app = context.applicationContext ?: context
    val key = synchronized(keyLock) { loadOrCreateKey(File(app.noBackupFilesDir, VAULT_KEY_FILE)) }
    return EncryptedStore(FileStore(File(app.filesDir, VAULT_DIR)), SecretKeySpec(key, "AES"))
}

/**
 * A key file of any other length is not a key this vault wrote, and the records under it cannot
 * be read; it is reported rather than replaced, so the records are not silently orphaned.
 */
private fun loadOrCreateKey(file: File): ByteArray {
    if (file.exists()) {
        val key = file.readBytes()
        check(key.size == KEY_BYTES) { "the vault key file is damaged" }
        return key
    }
    val key = ByteArray(KEY_BYTES).also { SecureRandom().nextBytes(it) }
    file.parentFile?.mkdirs()
    // Written to a temp file and renamed, so a reader never sees half a key.
    val tmp = File(file.parentFile, file.name + "." + UUID.randomUUID() + ".tmp")
    tmp.writeBytes(key)
    if (!tmp.renameTo(file)) {
        tmp.delete()
        throw IllegalStateException("could not store the vault key")
    }
    return key
}
