/*
 * A coroutine body that posts a set of stories through ChatSession.postStorySet with a caption,
 * tags, mentions and a lifetime in seconds taken from media settings. invoke makes a fresh copy
 * through create and runs one step. The int returned by postStorySet, or the caught failure,
 * passes through KotlinResults.boxResult.
 */
package app.chat;

import java.util.List;

/**
 * Coroutine that posts a set of stories. Any throwable is caught and returned wrapped in kotlin.Result,
 * so the caller gets the failure as a value.
 */
public final class StoryPoster extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final List tags;
    public final ChatSession repository;
    public final String text;
    public final List mentions;
    public final MessengerViewModel owner;

    public StoryPoster(ChatSession chatSession, List list, String str, List list2, MessengerViewModel messengerViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.repository = chatSession;
        this.tags = list;
        this.text = str;
        this.mentions = list2;
        this.owner = messengerViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StoryPoster) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ChatSession chatSession = this.repository;
        // Copies every captured argument into a new instance with the given continuation and
        // stores the scope on it.
        StoryPoster storyPoster = new StoryPoster(chatSession, this.tags, this.text, this.mentions, this.owner, continuation);
        storyPoster.scope = obj;
        return storyPoster;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        kotlin.ResultKt.throwOnFailure(obj);
        ChatSession chatSession = this.repository;
        List list = this.tags;
        List list2 = this.mentions;
        MessengerViewModel messengerViewModel = this.owner;
        String str = this.text;
        try {
            // Null stays null, and blank text such as '   ' becomes null, so only captions with
            // visible text are sent.
            if (str != null && kotlin.text.StringsKt.isBlank(str)) {
                str = null;
            }
            // The settings store is built from the view model's e(). It is read inside the try, so
            // a failure there also comes back as a Result failure.
            MediaSettingsStore mediaSettingsStore = new MediaSettingsStore(messengerViewModel.e());
            // The stored lifetime is read in hours and defaults to 24 when the key is absent.
            int lifetimeHours = mediaSettingsStore.prefs.getInt("stories.lifetimeHours", 24);
            // Stored lifetimes not in the allowed set fall back to 24 hours
            obj = new Integer(chatSession.postStorySet(list, str, list2, 60.0d * ((MediaSettingsStore.retentionHours.contains(Integer.valueOf(lifetimeHours)) ? lifetimeHours : 24) * 60.0d)));
        } catch (Throwable th) {
            obj = kotlin.ResultKt.createFailure(th);
        }
        return app.util.KotlinResults.boxResult(obj);
    }
}
