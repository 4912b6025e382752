package app.chat;

import android.content.Context;
import app.coroutine.Continuation;
import f2.SuspendLambda;
import java.io.File;
import m2.Function2;
import n2.Intrinsics;
import w2.CoroutineScope;
import Z1.Failure;
import Z1.Unit;
import Z1.k_2;
import U.MutableState;

/**
 * Writes data to a temp .mp4 in the cache dir. state receives the File, or null on any failure.
 */
public final class SaveStoryVideoCoroutine extends SuspendLambda implements Function2 {
    public final MutableState state;
    public final String storyId;
    public final Context context;
    public final byte[] data;
    public Object scope;

    public SaveStoryVideoCoroutine(MutableState state, String storyId, Context context, byte[] data, Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.storyId = storyId;
        this.context = context;
        this.data = data;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        SaveStoryVideoCoroutine coroutine = (SaveStoryVideoCoroutine) k((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is not returned. Callers always get Unit and must read state
        // instead.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation k(Continuation continuation, Object obj) {
        Context context = this.context;
        byte[] data = this.data;
        SaveStoryVideoCoroutine coroutine = new SaveStoryVideoCoroutine(this.state, this.storyId, context, data, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        k_2.R(obj);
        String str = this.storyId;
        Context context = this.context;
        byte[] data = this.data;
        try {
            // createTempFile inserts a generated part between prefix and suffix, so repeated saves
            // with one storyId get distinct files. The prefix needs 3 or more characters, which
            // "story-" guarantees.
            File tempFile = File.createTempFile("story-" + str, ".mp4", context.getCacheDir());
            Intrinsics.b(tempFile);
            k_2.U(tempFile, data);
            obj = tempFile;
        } catch (Throwable th) {
            obj = k_2.r(th);
        }
        // A failed create or write leaves state as null, the same value it holds when there is no
        // file.
        if (obj instanceof Failure) {
            obj = null;
        }

        this.state.setValue(obj);
        return Unit.INSTANCE;
    }
}
