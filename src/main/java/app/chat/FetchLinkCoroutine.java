/*
 * Runs the session's message sender link fetch for one contact link as a coroutine body. The
 * coroutine machinery calls invoke, which builds a working copy through create, binds the scope to
 * it, and starts invokeSuspend with Unit. The fetch's value or its failure is handed back through
 * KotlinResults.boxResult.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.model.ContactLink;

public final class FetchLinkCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Set only by create, so it stays null on an instance built directly by the constructor.
     */
    public Object scope;
    public final ChatSession session;
    public final ContactLink link;

    public FetchLinkCoroutine(ChatSession histroryLoad, ContactLink contactLink, Continuation continuation) {
        super(2, continuation);
        this.session = histroryLoad;
        this.link = contactLink;
    }

    /**
     * Each call runs on a fresh copy bound to the given scope. session and link are shared with
     * this instance.
     */
    @Override

    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        FetchLinkCoroutine fetchStory = (FetchLinkCoroutine) create(coroutineScope, (Continuation) obj2);
        Object unit = Unit.INSTANCE;
        return fetchStory.invokeSuspend(unit);
    }

    @Override

    public final Continuation create(Object obj, Continuation continuation) {
        FetchLinkCoroutine fetchStory = new FetchLinkCoroutine(session, link, continuation);
        fetchStory.scope = obj;

        return fetchStory;
    }

    @Override

    public final Object invokeSuspend(Object obj) {
        Object fetch;
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // A failed resume value is rethrown here, before any fetch starts.
        ResultKt.throwOnFailure(obj);

        ChatSession histroryLoad = this.session;
        // Failures from fetchLink are caught here and returned inside the Result, never thrown to
        // the caller.
        try {
            fetch = histroryLoad.messageSender.fetchLink(this.link);
        } catch (Throwable th) {
            fetch = ResultKt.createFailure(th);

        }
        // fetch holds either fetchLink's value or a failure made from its throwable, and boxResult
        // receives both cases alike.
        return KotlinResults.boxResult(fetch);
    }
}
