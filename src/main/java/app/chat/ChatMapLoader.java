/*
 * Coroutine body that looks up avatars and last messages for the same list of ids in a ChatSession
 * and returns both results as a Pair, avatars first. create ignores the scope argument and copies
 * only the captured session and ids.
 */
package app.chat;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ChatMapLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final java.util.ArrayList $ids;
    public final app.chat.ChatSession $repository;

    public ChatMapLoader(app.chat.ChatSession chatSession, java.util.ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.$repository = chatSession;
        this.$ids = arrayList;
    }

    @Override
    public final Continuation create(java.lang.Object obj, Continuation continuation) {
        ChatMapLoader chatMapLoader = new ChatMapLoader(this.$repository, this.$ids, continuation);
        return chatMapLoader;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        return ((ChatMapLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        ResultKt.throwOnFailure(obj);
        // loadAvatars runs before lastMessages. Nothing is caught here, so an exception from
        // either call leaves invokeSuspend, and lastMessages is skipped if loadAvatars throws.
        Pair pair = new Pair(this.$repository.loadAvatars(this.$ids), this.$repository.lastMessages(this.$ids));
        return pair;
    }
}
