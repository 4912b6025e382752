/*
 * Coroutine body that passes image bytes, a name, a width, a height and a tag list to
 * ChatSession.shareAvatar. invoke copies the task through create and runs invokeSuspend with Unit.
 * shareAvatar runs once without suspending, and its value or a caught failure goes to
 * KotlinResults.boxResult.
 */
package app.chat;

import java.util.List;

/**
 * Runs shareAvatar with the given bytes, name, size and tags, and returns the outcome in a kotlin.Result.
 */
public final class SaveBytesTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object receiver;
    /**
     * The array reference is shared with each copy that create makes; the bytes themselves are not
     * copied.
     */
    public final byte[] data;
    public final int height;
    public final String name;
    public final ChatSession host;
    /**
     * Declared as Object but set from a List by the constructor, and cast back to List in create
     * and invokeSuspend.
     */
    public final Object tags;
    public final int width;

    /**
     * width comes before height, both here and in the arguments to shareAvatar.
     */
    public SaveBytesTask(ChatSession ourViewModel, byte[] data, String name, int width, int height, List tags, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.host = ourViewModel;
        this.data = data;
        this.name = name;
        this.width = width;
        this.height = height;
        this.tags = tags;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SaveBytesTask) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        SaveBytesTask ref = new SaveBytesTask(this.host, this.data, this.name, this.width, this.height, (List) this.tags, continuation);
        ref.receiver = value;
        return ref;
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.receiver;
        kotlin.ResultKt.throwOnFailure(result);
        ChatSession ourViewModel = this.host;
        byte[] data = this.data;
        String name = this.name;
        int width = this.width;
        int height = this.height;
        List list = (List) this.tags;
        try {
            result = ourViewModel.shareAvatar(data, name, width, height, list);
        } catch (Throwable error) {
            // Any throw from shareAvatar, or from a null host, becomes a Result.Failure for
            // boxResult instead of escaping.
            result = kotlin.ResultKt.createFailure(error);
        }
        return app.util.KotlinResults.boxResult(result);
    }
}
