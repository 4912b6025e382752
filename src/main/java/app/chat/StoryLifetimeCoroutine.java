/*
 * Coroutine body that posts a story picture through the chat session, with a lifetime taken from
 * the media settings, and returns the outcome as a boxed Kotlin Result. The stored hours are read
 * from the view model's application preferences on each run. Either postPicture's integer result
 * or any thrown error becomes the Result value.
 */
package app.chat;

import java.util.List;

public final class StoryLifetimeCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object result;
    public final ChatSession repository;
    public final byte[] bytes;
    public final String storyId;
    public final int mediaWidth;
    public final int mediaHeight;
    public final String caption;
    public final String mediaUrl;
    public final List tags;
    /**
     * Used only to reach the Application for the settings store.
     */
    public final MessengerViewModel viewModel;

    public StoryLifetimeCoroutine(ChatSession repository, byte[] bArr, String str, int i, int i2, String str2, String str3, List list, MessengerViewModel chatViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.bytes = bArr;
        this.storyId = str;
        this.mediaWidth = i;
        this.mediaHeight = i2;
        this.caption = str2;
        this.mediaUrl = str3;
        this.tags = list;
        this.viewModel = chatViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StoryLifetimeCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        StoryLifetimeCoroutine storyLifetimeCoroutine = new StoryLifetimeCoroutine(this.repository, this.bytes, this.storyId, this.mediaWidth, this.mediaHeight, this.caption, this.mediaUrl, this.tags, this.viewModel, continuation);
        // Keeps the scope argument in result. The copy otherwise repeats every stored field.
        storyLifetimeCoroutine.result = obj;
        return storyLifetimeCoroutine;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        Object outcome;
        try {
            // Defaults to 24 when nothing is stored under the key.
            int storedHours = new MediaSettingsStore(((androidx.lifecycle.AndroidViewModel) this.viewModel).getApplication()).prefs.getInt("stories.lifetimeHours", 24);
            Integer boxedHours = storedHours;
            // Lifetime is passed in seconds; stored values outside the allowed options fall back to 24 hours.
            int posted = this.repository.postPicture(this.bytes, this.storyId, this.mediaWidth, this.mediaHeight, this.caption, this.mediaUrl, this.tags, 60.0 * ((MediaSettingsStore.retentionHours.contains(boxedHours) ? storedHours : 24) * 60.0));
            outcome = new Integer(posted);
        } catch (Throwable th) {
            outcome = kotlin.ResultKt.createFailure(th);
        }
        return app.util.KotlinResults.boxResult(outcome);
    }
}
