/*
 * Coroutine body that sends two strings through the session to the chat's target. A chat with a
 * group goes through sendToGroup; otherwise a chat with a peerId goes through sendDirect. A chat
 * with neither throws FederationTextOnlyException, which is caught and boxed as a Result failure
 * like any send error.
 */
package app.chat;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.messaging.Group;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ResolveLocation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object holder;
    public final Chat source;
    public final ChatSession sc;
    /**
     * first and second go, in that order, as the second and third arguments of whichever send
     * method is chosen.
     */
    public final String first;
    public final String second;

    /**
     * The continuation comes before the two strings in this constructor, unlike the field order.
     */
    public ResolveLocation(Chat chat, ChatSession chatSession, Continuation continuation, String str, String str2) {
        super(2, continuation);
        this.source = chat;
        this.sc = chatSession;
        this.first = str;
        this.second = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ResolveLocation) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ResolveLocation resolveLocation = new ResolveLocation(this.source, this.sc, continuation, this.first, this.second);
        resolveLocation.holder = obj;
        return resolveLocation;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.holder;
        ResultKt.throwOnFailure(obj);
        try {
            Group group = this.source.group;
            String str = this.first;
            String str2 = this.second;
            ChatSession chatSession = this.sc;
            // The group takes precedence: when a chat has both a group and a peerId, only
            // sendToGroup is called.
            if (group != null) {
                obj = chatSession.sendToGroup(group, str, str2);
            } else {
                Long l = this.source.peerId;
                if (l != null) {
                    obj = chatSession.sendDirect(l, str, str2);
                } else {
                    // Thrown only to be caught just below, so the caller receives a failure value
                    // rather than an exception.
                    throw new FederationTextOnlyException();
                }
            }
        } catch (Throwable th) {
            obj = ResultKt.createFailure(th);
        }
        return app.util.KotlinResults.boxResult(obj);
    }
}
