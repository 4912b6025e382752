/*
 * Coroutine body that opens the stored files identity with a token and applies its secret to the
 * view model for the signed-in handle. Each run goes invoke, then create, then invokeSuspend. The
 * outcome comes back as a boxed Result instead of a thrown exception.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.model.EncryptedStore;
import app.model.KdfRecord;
import app.model.WireCodec;
import java.util.List;

public final class ApplySiteContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final EncryptedStore $session;
    public final MessengerViewModel this$0;
    public final SignedIn $state;
    public final String $token;

    public ApplySiteContinuation(EncryptedStore encryptedStore, SignedIn chatState, MessengerViewModel messengerViewModel, Continuation continuation, String str) {
        super(2, continuation);
        this.$session = encryptedStore;
        this.$state = chatState;
        this.this$0 = messengerViewModel;
        this.$token = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplySiteContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Builds a fresh instance with the same captured store, state, view model and token, and keeps
     * the coroutine scope in L$0 for invokeSuspend.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.$token;
        ApplySiteContinuation applySiteContinuation = new ApplySiteContinuation(this.$session, this.$state, this.this$0, continuation, str);
        applySiteContinuation.L$0 = obj;
        return applySiteContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        // A failure passed in as the resume value is rethrown before any work starts.
        ResultKt.throwOnFailure(obj);
        EncryptedStore encryptedStore = this.$session;
        SignedIn chatState = this.$state;
        String str = this.$token;
        try {
            KdfRecord filesIdentity = encryptedStore.loadFilesIdentity();
            MessengerViewModel messengerViewModel = this.this$0;
            // A missing identity is thrown here but caught just below, so the caller gets a failed
            // Result carrying the localized error text, not an exception.
            if (filesIdentity == null) {
                Object[] args = new Object[0];
                List list = MessengerViewModel.EmptyList;
                String string = messengerViewModel.getString(app.R.string.error_files_not_set_up, args);
                throw new IllegalStateException(string);
            }
            // openIdentity runs before applyFilesIdentity, so if opening the record with the token
            // throws, the view model is left untouched and the catch turns the error into a
            // failure.
            MessengerViewModel.applyFilesIdentity(messengerViewModel, chatState.handle, WireCodec.openIdentity(filesIdentity, str).secret);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        return KotlinResults.boxResult(result);
    }
}
