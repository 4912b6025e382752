package app.chat

import android.net.Uri
import kotlin.coroutines.Continuation

/** What ContentSelector launches to keep a picked file as a reference: registerClientCoroutine. */
class RegisterClientCoroutine(
    private val viewModel: MessengerViewModel,
    private val uri: Uri,
    private val label: String,
    private val flags: Short,
    private val tags: Set<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : LaunchedJob() {
    override suspend fun run() = registerClientCoroutine(viewModel, uri, label, flags, tags)
}

/**
 * Keeps the file at [uri] in the vault as a reference under [label] (TakePermissionCoroutine
 * takes the read permission for good), in the folder shown.
 */
suspend fun registerClientCoroutine(viewModel: MessengerViewModel, uri: Uri, label: String, flags: Short, tags: Set<*>) {
        val vault = viewModel.blobStore ?: return
        // Null at the top of the vault. It is passed to the import unchanged.
        val threadId = viewModel.currentFolder()
        viewModel.applyUpdate { viewModel.clearFilesMessage(it as FilesState) }
        val result = onIo(TakePermissionCoroutine(viewModel, uri, viewModel, vault, label, flags, tags, threadId, null))
        viewModel.handleResult(result, null)
    }
