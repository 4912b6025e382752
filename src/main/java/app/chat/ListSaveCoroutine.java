/*
 * Runs as a coroutine body that saves an edited story: it passes the story, chat id and item list
 * to ChatSession.editStory. It returns the outcome wrapped by KotlinResults.boxResult. invoke
 * builds a fresh instance through create from the stored values and the caller's continuation. It
 * records the CoroutineScope in scope and resumes the new instance with Unit.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import java.util.List;

import app.model.Story;

public final class ListSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object scope;
    public final ChatSession session;
    public final Story story;
    public final String chatId;
    /**
     * Stored as Object but set only from the constructor's List parameter, so the casts in create
     * and invokeSuspend hold.
     */
    public final Object items;

    public ListSaveCoroutine(ChatSession histroryLoad, Story messages, String chatId, List
            items, Continuation continuation) {
        super(2, continuation);
        this.session = histroryLoad;
        this.story = messages;
        this.chatId = chatId;
        this.items = items;
    }

    @Override

    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ListSaveCoroutine listSave = (ListSaveCoroutine) create(coroutineScope, (Continuation) obj2);
        Object unit = Unit.INSTANCE;
        return listSave.invokeSuspend(unit);
    }

    @Override

    public final Continuation create(Object obj, Continuation continuation) {
        ListSaveCoroutine listSave = new ListSaveCoroutine(session, story, chatId, (List) items, continuation);
        listSave.scope = obj;
        return listSave;
    }

    @Override

    public final Object invokeSuspend(Object obj) {
        Object editMessages;
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Rethrows when resumed with a failed Result; invoke resumes with Unit.
        ResultKt.throwOnFailure(obj);

        ChatSession histroryLoad = this.session;
        // A throw from editStory is caught, so the caller always receives a Result rather than an
        // exception.
        try {
            editMessages = histroryLoad.editStory(story, chatId, (List) items);
        } catch (Throwable th) {
            editMessages = ResultKt.createFailure(th);
        }
        return KotlinResults.boxResult(editMessages);
    }
}
