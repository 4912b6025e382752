package app.chat;

import app.messaging.BridgeDnsResolver;
import app.model.EncryptedStore;

public final class UploadBytesCoroutine extends f2.i_2 implements m2.e_2 {
    public Object result;
    public final ChatViewModel viewModel;
    public final byte[] bytes;
    public final char[] chars;

    public UploadBytesCoroutine(ChatViewModel chatViewModel, byte[] bArr, char[] cArr, d2.c_2 continuation) {
        super(2, continuation);
        this.viewModel = chatViewModel;
        this.bytes = bArr;
        this.chars = cArr;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((UploadBytesCoroutine) k((d2.c_2) obj2, (w2.t_2) obj)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        UploadBytesCoroutine uploadBytesCoroutine = new UploadBytesCoroutine(this.viewModel, this.bytes, this.chars, continuation);
        // Keeps the argument given to k. m never reads it.
        uploadBytesCoroutine.result = obj;
        return uploadBytesCoroutine;
    }

    @Override
    public final Object m(Object obj) {
        Z1.k_2.R(obj);
        ChatViewModel chatViewModel = this.viewModel;
        EncryptedStore encryptedStore = chatViewModel.vault;
        // Without a vault, a failure wrapping an IllegalStateException is returned and the bytes
        // are never parsed.
        if (encryptedStore == null) {
            Z1.i_2 failure = Z1.k_2.r(new IllegalStateException(chatViewModel.getString(2131689927)));
            return new Z1.j_2(failure);
        }
        Object outcome;
        // Any throwable from parsing or syncing is stored in the result rather than thrown.
        try {
            outcome = encryptedStore.applyRemoteSync(ChatViewModel.parseBackup(chatViewModel, this.bytes, this.chars), BridgeDnsResolver.currentTimeSeconds());
        } catch (Throwable th) {
            outcome = Z1.k_2.r(th);
        }
        return new Z1.j_2(outcome);
    }
}
