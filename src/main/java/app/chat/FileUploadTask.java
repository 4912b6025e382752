/*
 * Coroutine body that uploads one file for the signed-in state. It looks up an ApiClient for the
 * view model and session, then calls ApiClient.uploadFile with the file name, MIME type, bytes and
 * caption, plus the user id and session key from SignedIn. It returns the outcome boxed as a
 * Kotlin Result. invoke builds a fresh instance through create and runs it at once, so each launch
 * starts from new state.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import app.api.ApiClient;

public final class FileUploadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the CoroutineScope given to create. invokeSuspend reads it but does not use it
     * further.
     */
    public Object L$0;
    public final MessengerViewModel this$1;
    public final ChatSession this$0;
    public final String $fileName;
    public final SignedIn $room;
    public final String $mimeType;
    public final byte[] $data;
    public final String $caption;

    public FileUploadTask(MessengerViewModel $receiver, ChatSession $receiver2, String $fileName, SignedIn $room, String $mimeType, byte[] $data, String $caption, Continuation continuation) {
        super(2, continuation);
        this.this$1 = $receiver;
        this.this$0 = $receiver2;
        this.$fileName = $fileName;
        this.$room = $room;
        this.$mimeType = $mimeType;
        this.$data = $data;
        this.$caption = $caption;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((FileUploadTask) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FileUploadTask fileUploadTask = new FileUploadTask(this.this$1, this.this$0, this.$fileName, this.$room, this.$mimeType, this.$data, this.$caption, continuation);
        fileUploadTask.L$0 = obj;
        return fileUploadTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        // Re-throws if the resume value is a failure. Because invoke passes Unit, a fresh run
        // never throws here.
        ResultKt.throwOnFailure(obj);
        Object result;
        // Any Throwable, including one from the client lookup, is caught here. The failure is
        // returned inside Result rather than thrown.
        try {
            ApiClient client = MessengerViewModel.apiClient(this.this$1, this.this$0);
            // A null client fails here with a NullPointerException, and the catch below turns it
            // into a failed Result.
            Intrinsics.checkNotNull(client);
            result = ApiClient.uploadFile(client, this.$fileName, this.$room.userId, this.$mimeType, this.$data, this.$caption, this.$room.sessionKey);
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        return KotlinResults.boxResult(result);
    }
}
