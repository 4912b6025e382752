/*
 * Coroutine body that sends an event answer through ChatSession.answerRsvp, using the chat's
 * threadId, peerId and group together with the stored event id and answer. invoke builds a fresh
 * copy through create, which stores the scope, and runs it at once. Any throwable from the call is
 * caught and turned into Boolean.FALSE, so callers get either the call's own result or false.
 */
package app.chat;

import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SaveEventRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public /* synthetic */ Object scope;
    public final /* synthetic */ ChatSession session;
    public final /* synthetic */ Chat chat;
    public final /* synthetic */ String eventId;
    public final /* synthetic */ String answer;

    /**
     * The constructor takes the chat before the session, the reverse of the field order; callers
     * must pass the arguments in this order.
     */
    public SaveEventRequest(Chat chat, ChatSession chatSession, Continuation continuation, String eventId, String answer) {
        super(2, continuation);
        this.session = chatSession;
        this.chat = chat;
        this.eventId = eventId;
        this.answer = answer;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveEventRequest) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveEventRequest saveEventRequest = new SaveEventRequest(this.chat, this.session, continuation, this.eventId, this.answer);
        saveEventRequest.scope = obj;
        return saveEventRequest;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        Object result;
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // If the coroutine was resumed with a failure, that failure is rethrown here before any
        // request is made.
        ResultKt.throwOnFailure(obj);
        ChatSession chatSession = this.session;
        Chat chat = this.chat;
        try {
            // Errors are caught as well as exceptions, so a failing call never escapes this
            // coroutine as a throw.
            result = ChatSession.answerRsvp(chatSession, chat.threadId, this.eventId, this.answer, chat.peerId, chat.group);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // Example: if answerRsvp throws, result becomes a Failure and the method returns
        // Boolean.FALSE; a value returned normally passes through unchanged.
        return result instanceof Failure ? Boolean.FALSE : result;
    }
}
