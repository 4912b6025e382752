package app.chat

/**
 * Makes a folder named [token] in the folder shown (CreateStoredItem); the entries then reload. A
 * blank name makes none.
 */
suspend fun connectCoroutine(owner: MessengerViewModel, token: String, port: Short, flags: Set<*>) {
    val blobStore = owner.blobStore ?: return
    val uuid = owner.currentFolder()
    // A blank or whitespace-only token skips the IO call. The blob store must still exist.
    if (token.isBlank()) {
        owner.applyUpdate { owner.clearFilesMessage(it as FilesState) }
        return
    }
    val result = onIo(CreateStoredItem(blobStore, token, port, flags, uuid, null))
    owner.handleResult(result, null)
}
