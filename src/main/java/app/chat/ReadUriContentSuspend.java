/*
 * Coroutine body that reads the whole content behind a Uri through the application's
 * ContentResolver. It stores the bytes with VaultStore.addEncryptedFile, under a Label built from
 * the flags and tags and tied to the account id. Any Throwable becomes a failure value handed to
 * boxResult rather than escaping. This covers opening, reading, a missing stream or the store.
 * create makes a copy bound to the new continuation and records the scope in result.
 */
package app.chat;

import android.net.Uri;
import app.files.VaultStore;
import app.model.Label;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import java.io.InputStream;
import java.util.Set;
import java.util.UUID;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Result;
import kotlin.Unit;

public final class ReadUriContentSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Set tags;
    /**
     * Set by create to the CoroutineScope argument; invokeSuspend casts it back but makes no
     * further use of it.
     */
    public Object result;
    public final MessengerViewModel host;
    public final UUID accountId;
    public final short flags;
    public final String mimeType;
    public final VaultStore repository;
    public final Uri uri;

    public ReadUriContentSuspend(MessengerViewModel messengerViewModel, Uri uri2, VaultStore vaultStore, String str, short s, Set set, UUID uuid, Continuation continuation) {
        super(2, continuation);
        this.host = messengerViewModel;
        this.uri = uri2;
        this.repository = vaultStore;
        this.mimeType = str;
        this.flags = s;
        this.tags = set;
        this.accountId = uuid;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReadUriContentSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ReadUriContentSuspend readUriContentSuspend = new ReadUriContentSuspend(this.host, this.uri, this.repository, this.mimeType, this.flags, this.tags, this.accountId, continuation);
        readUriContentSuspend.result = obj;
        return readUriContentSuspend;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        Object obj2;
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        kotlin.ResultKt.throwOnFailure(obj);
        MessengerViewModel messengerViewModel = this.host;
        Uri uri2 = this.uri;
        VaultStore vaultStore = this.repository;
        String str = this.mimeType;
        short s = this.flags;
        Set set = this.tags;
        UUID uuid = this.accountId;
        try {
            // openInputStream may return null. The else branch turns that into an
            // IllegalStateException with the error_files_not_open text, and the outer catch turns
            // that into a failure.
            InputStream openInputStream = messengerViewModel.getApplication().getContentResolver().openInputStream(uri2);
            if (openInputStream != null) {
                InputStream inputStream = openInputStream;
                byte[] readBytes;
                try {
                    // readBytes loads the entire content into one array, so memory use grows with
                    // the size of the file.
                    readBytes = kotlin.io.ByteStreamsKt.readBytes(openInputStream);
                } catch (Throwable th) {
                    // closeFinally closes the stream on the failing path too. The read error is
                    // then rethrown and reaches the outer catch.
                    kotlin.io.CloseableKt.closeFinally(inputStream, th);
                    throw th;
                }
                kotlin.io.CloseableKt.closeFinally(inputStream, null);
                // The stream is already closed here, so addEncryptedFile works only on the copied
                // bytes.
                obj2 = vaultStore.addEncryptedFile(readBytes, str, new Label(s, set), uuid);
            } else {
                throw new IllegalStateException(messengerViewModel.getString(app.R.string.error_files_not_open));
            }
        } catch (Throwable th2) {
            obj2 = kotlin.ResultKt.createFailure(th2);
        }
        return app.util.KotlinResults.boxResult(obj2);
    }
}
