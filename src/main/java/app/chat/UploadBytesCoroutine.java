/*
 * Restores a backup into the unlocked encrypted store and returns the outcome as a boxed Kotlin
 * Result. The view model parses the bytes using the given chars, and the parsed backup is merged
 * with the current time in seconds.
 */
package app.chat;

import app.messaging.BridgeDnsResolver;
import app.model.EncryptedStore;

public final class UploadBytesCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object result;
    public final MessengerViewModel viewModel;
    public final byte[] bytes;
    public final char[] chars;

    public UploadBytesCoroutine(MessengerViewModel chatViewModel, byte[] bArr, char[] cArr, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = chatViewModel;
        this.bytes = bArr;
        this.chars = cArr;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UploadBytesCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        UploadBytesCoroutine uploadBytesCoroutine = new UploadBytesCoroutine(this.viewModel, this.bytes, this.chars, continuation);
        // Passes the same bytes and chars arrays to the new instance and keeps the scope argument
        // in result.
        uploadBytesCoroutine.result = obj;
        return uploadBytesCoroutine;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        MessengerViewModel chatViewModel = this.viewModel;
        EncryptedStore encryptedStore = chatViewModel.vault;
        // With no vault, the result is a failure carrying the localized files-locked message, and
        // nothing is parsed.
        if (encryptedStore == null) {
            Object failure = kotlin.ResultKt.createFailure(new IllegalStateException(chatViewModel.getString(app.R.string.error_files_locked)));
            return app.util.KotlinResults.boxResult(failure);
        }
        Object outcome;
        try {
            // Parsing runs before the time is read and before merging. An exception from any of
            // these steps becomes the failure value below instead of escaping.
            outcome = encryptedStore.mergeBackup(MessengerViewModel.parseBackup(chatViewModel, this.bytes, this.chars), BridgeDnsResolver.currentTimeSeconds());
        } catch (Throwable th) {
            outcome = kotlin.ResultKt.createFailure(th);
        }
        return app.util.KotlinResults.boxResult(outcome);
    }
}
