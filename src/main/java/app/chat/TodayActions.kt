@file:JvmMultifileClass
@file:JvmName("ActionButton")

package app.chat

import android.app.Application

/**
 * Empties the app's cache directory (fetched attachments, previews) before the today bundle is
 * reset (TodayResetCoroutine); the directory itself stays.
 */
fun clearCache(app: Application) {
    app.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
}
