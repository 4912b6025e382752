package app.chat

internal suspend fun MessengerViewModel.resetStateTask() {
    account ?: return
    // The session start's device-log check (ResetStateJob: UploadDeviceLogTask on IO).
    ResetStateJob(this).run()
    // Runs after the IO reset completes; a null entity skips both.
    dispatch { ChatUiEffect.ClearIfConnectedNotice }
}
