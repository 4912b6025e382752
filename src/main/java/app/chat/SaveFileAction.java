package app.chat;

import app.collections.ListOps;
import app.core.Result;
import app.core.ResultKt;
import app.core.Unit;
import app.coroutine.Continuation;
import app.coroutine.impl.SuspendLambda;
import app.files.VaultStore;
import app.functions.Function2;
import app.model.BlobRef;
import app.model.Label;
import app.tasks.CoroutineScope;
import java.io.File;

/**
 * Loads an attachment through the session and stores it encrypted in the vault. The label is built
 * from the blob's classification and compartments. The result is the name it was stored under.
 */
public final class SaveFileAction extends SuspendLambda implements Function2 {
    public Object result;
    public final ChatSession api;
    public final BlobRef file;
    public final MessengerViewModel context;
    public final VaultStore sink;

    public SaveFileAction(ChatSession chatSession, BlobRef blobRef, MessengerViewModel messengerViewModel, VaultStore vaultStore, Continuation continuation) {
        this.api = chatSession;
        this.file = blobRef;
        this.context = messengerViewModel;
        this.sink = vaultStore;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        CoroutineScope coroutineScope = (CoroutineScope) p0;
        return ((SaveFileAction) create((Continuation) p1, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        SaveFileAction saveFileAction = new SaveFileAction(this.api, this.file, this.context, this.sink, continuation);
        saveFileAction.result = obj;
        return saveFileAction;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        ResultKt.throwOnFailure(p0);
        ChatSession chatSession = this.api;
        BlobRef blobRef = this.file;
        androidx.lifecycle.a_2 viewModel = this.context;
        VaultStore vaultStore = this.sink;
        try {
            File cacheDir = viewModel.e().getCacheDir();
            byte[] bArrLoadAttachment = chatSession.loadAttachment(blobRef, cacheDir);
            String str = blobRef.filename;
            // Only an empty name falls back to "Received file". A whitespace-only name is kept as
            // given.
            if (str.length() == 0) {
                str = "Received file";
            }
            // the saved file name is the result
            p0 = str;
            // Because p0 is set before this call, a throw here still replaces it with a failure.
            // The name is therefore returned only when storing succeeded. Classification is
            // narrowed to short, so values outside that range wrap.
            vaultStore.addEncryptedFile(bArrLoadAttachment, str, new Label((short) blobRef.classification, ListOps.toList(blobRef.compartments)), null);
        } catch (Throwable th) {
            p0 = ResultKt.createFailure(th);
        }
        return new Result(p0);
    }
}
