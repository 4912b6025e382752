package app.chat

import app.R
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun registerClientCoroutine(viewModel: MessengerViewModel, uri: Uri, label: String, flags: Short, tags: Set<Any>) {
        val vault = viewModel.blobStore ?: return
        // Null when there is no state or file list. It is passed to the import unchanged.
        val threadId = viewModel.currentState()?.files?.currentId
        val appCtx = viewModel.appContext()
        val store = FileStore(appCtx)
        // Busy state is set before the import starts on the IO dispatcher.
        viewModel.applyUpdate { copy(busyTask = BusyTask.APPLYING_KEY) }
        val result = withContext(Dispatchers.IO) {
            store.importFimiFile(appCtx, uri, vault, label, flags.toInt(), tags, threadId)
        }
        // The spread empty array supplies no format arguments.
        viewModel.handleResult(result, viewModel.getString(R.string.file_loaded, *emptyArray<Any>()))
    }
