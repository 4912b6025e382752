/*
 * Coroutine body that downloads an attachment through the chat session, using the app cache
 * directory as working space. It stores the bytes as an encrypted file in the vault, under a label
 * built from the attachment's classification and compartments. The result is the name the file was
 * saved under, or a failure if loading or storing throws.
 */
package app.chat;

import kotlin.collections.CollectionsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.files.VaultStore;
import kotlin.jvm.functions.Function2;
import app.model.BlobRef;
import app.model.Label;
import kotlinx.coroutines.CoroutineScope;
import java.io.File;

public final class SaveFileAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final ChatSession api;
    public final BlobRef file;
    public final MessengerViewModel context;
    public final VaultStore sink;

    public SaveFileAction(ChatSession chatSession, BlobRef blobRef, MessengerViewModel messengerViewModel, VaultStore vaultStore, Continuation continuation) {
        super(2, continuation);
        this.api = chatSession;
        this.file = blobRef;
        this.context = messengerViewModel;
        this.sink = vaultStore;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        CoroutineScope coroutineScope = (CoroutineScope) p0;
        return ((SaveFileAction) create(coroutineScope, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveFileAction saveFileAction = new SaveFileAction(this.api, this.file, this.context, this.sink, continuation);
        saveFileAction.result = obj;
        return saveFileAction;
    }

    @Override
    protected final Object invokeSuspend(Object p0) {
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        ResultKt.throwOnFailure(p0);
        ChatSession chatSession = this.api;
        BlobRef blobRef = this.file;
        androidx.lifecycle.AndroidViewModel viewModel = this.context;
        VaultStore vaultStore = this.sink;
        try {
            File cacheDir = viewModel.getApplication().getCacheDir();
            // loadAttachment gets the cache directory as its second argument, and the bytes it
            // returns are what the vault stores.
            byte[] bArrLoadAttachment = chatSession.loadAttachment(blobRef, cacheDir);
            String str = blobRef.filename;
            // An empty filename becomes "Received file". A name made only of spaces is kept as it
            // is.
            if (str.length() == 0) {
                str = "Received file";
            }
            // the saved file name is the result
            p0 = str;
            // p0 is set before storing, but if addEncryptedFile throws, the catch replaces it, so
            // the name is reported only after the vault accepts the file. The classification is
            // narrowed to short, and the compartments are copied into a set, which drops
            // duplicates.
            vaultStore.addEncryptedFile(bArrLoadAttachment, str, new Label((short) blobRef.classification, CollectionsKt.toSet(blobRef.compartments)), null);
        } catch (Throwable th) {
            p0 = ResultKt.createFailure(th);
        }
        return app.util.KotlinResults.boxResult(p0);
    }
}
