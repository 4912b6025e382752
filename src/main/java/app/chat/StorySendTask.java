/*
 * Sends one moderation report for a story through the ChatSession's api client. create stores the
 * scope and passes the captured values to a new instance. invokeSuspend makes the single
 * reportContent call and returns Unit on success or a wrapped failure, both through
 * KotlinResults.boxResult.
 */
package app.chat;

import app.model.Story;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Reports a reason's story to the relay's moderators for a reason, with the story's text only
 * when includeText is set.
 */
public final class StorySendTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ChatSession service;
    public final Story story;
    public final ChatRecord reason;
    public final boolean includeText;
    public final String note;

    public StorySendTask(ChatSession service, Story story, ChatRecord reason, boolean includeText, String note,
            Continuation continuation) {
        super(2, continuation);
        this.service = service;
        this.story = story;
        this.reason = reason;
        this.includeText = includeText;
        this.note = note;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        CoroutineScope coroutineScope = (CoroutineScope) o1;
        return ((StorySendTask) create(coroutineScope, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        StorySendTask task = new StorySendTask(service, story, reason, includeText, note, continuation);
        task.scope = scope;
        return task;
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ChatSession service = this.service;
        Story story = this.story;
        ChatRecord reason = this.reason;
        String note = this.note;
        Object outcome;
        try {
            // reason is dereferenced inside the try, so a null reason becomes a failure result
            // rather than an exception thrown to the caller.
            String key = reason.code;
            // The null checks on story and note also sit inside the try, so their exceptions
            // become a failure in the same way.
            Intrinsics.checkNotNullParameter(story, "story");
            Intrinsics.checkNotNullParameter(note, "note");
            // When includeText is false, the text is sent as an empty string, not null.
            String text = includeText ? story.caption : "";
            // The report is about the story's author, of the kind "story", with the reason's
            // code. The note goes in whatever includeText is.
            service.api.reportContent(story.authorId, "story", key, text, note);
            outcome = Unit.INSTANCE;
        } catch (Throwable e) {
            // Any throwable, including one from the network call, ends up here as the task's
            // failure value.
            outcome = ResultKt.createFailure(e);
        }
        return app.util.KotlinResults.boxResult(outcome);
    }
}
