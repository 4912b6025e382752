/*
 * Suspend lambda that posts a text story to the given recipients. The story's lifetime is read in
 * hours from media settings and converted to seconds before the session posts it. Exceptions
 * during the read or the post are caught and wrapped as a failure. The outcome goes through
 * KotlinResults.boxResult. create and invoke copy the captured values into a new instance and run
 * its body straight away.
 */
package app.chat;

import java.util.List;

public final class StoriesLifetimeCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final List recipients;
    public final MessengerViewModel viewModel;
    public final String text;
    public Object scope;
    public final ChatSession session;

    public StoriesLifetimeCoroutine(ChatSession chatSession, String str, List list, MessengerViewModel messengerViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.session = chatSession;
        this.text = str;
        this.recipients = list;
        this.viewModel = messengerViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        return ((StoriesLifetimeCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        StoriesLifetimeCoroutine storiesLifetimeCoroutine = new StoriesLifetimeCoroutine(this.session, this.text, this.recipients, this.viewModel, continuation);
        storiesLifetimeCoroutine.scope = obj;
        return storiesLifetimeCoroutine;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        // Rethrows a failed resume value before the settings are read.
        kotlin.ResultKt.throwOnFailure(obj);
        androidx.lifecycle.AndroidViewModel application = this.viewModel;
        Object result;
        try {
            // Returns 24 when the key is absent. A new MediaSettingsStore is built from the view
            // model's application on each run.
            int hours = new MediaSettingsStore(application.getApplication()).prefs.getInt("stories.lifetimeHours", 24);
            // The value is boxed because contains compares objects. For example, a stored 48 that
            // is in retentionHours gives 48 × 60 × 60 = 172800.0 seconds, while a stored 5 that is
            // not in the set gives 86400.0.
            Integer boxedHours = hours;
            // Only accept a stored lifetime that is one of the offered options; otherwise fall back to 24 hours.
            result = this.session.postTextStory(this.text, this.recipients, (MediaSettingsStore.retentionHours.contains(boxedHours) ? hours : 24) * 60.0 * 60.0);
        } catch (Throwable e) {
            // Any failure from reading the setting or from posting is wrapped here, so nothing is
            // thrown past this point.
            result = kotlin.ResultKt.createFailure(e);
        }
        return app.util.KotlinResults.boxResult(result);
    }
}
