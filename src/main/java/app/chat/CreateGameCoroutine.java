/*
 * Starts a game with the peer of a direct chat from inside a coroutine. The result is whatever
 * sendGameInvite returns, or the caught error, boxed as a kotlin.Result value.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import tictactoe.GameType;

/**
 * Sends a game move to the peer of a one-to-one chat and returns the result or failure inside
 * Result.
 */
public final class CreateGameCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object scope;

    public final Chat chat;

    public final ChatSession session;

    public final GameType gameType;
    public final boolean flag;

    public CreateGameCoroutine(Chat chat, ChatSession chatSession, GameType gameType, boolean z3, Continuation continuation) {
        super(2, continuation);
        this.chat = chat;
        this.session = chatSession;
        this.gameType = gameType;
        this.flag = z3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Runs the body at once on a new instance made by create, which also stores the scope.
        return ((CreateGameCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CreateGameCoroutine createGameCoroutine = new CreateGameCoroutine(this.chat, this.session, this.gameType, this.flag, continuation);
        createGameCoroutine.scope = obj;
        return createGameCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object objR;
        ResultKt.throwOnFailure(obj);
        Chat chat = this.chat;
        ChatSession chatSession = this.session;
        try {
            // A group chat is rejected here, and a chat with no peerId raises
            // FederationTextOnlyException; both are caught below and returned as failures rather
            // than thrown to the caller.
            if (chat.group != null) {
                throw new IllegalStateException("Games are for one-to-one chats.");
            }
            Long l = chat.peerId;
            if (l == null) {
                throw new FederationTextOnlyException();
            }
            // flag is passed to sendGameInvite unchanged.
            objR = chatSession.sendGameInvite(l.longValue(), this.gameType, this.flag);
        } catch (Throwable th) {
            // Any throwable from the checks or from sendGameInvite becomes a failed Result here.
            objR = ResultKt.createFailure(th);
        }
        return KotlinResults.boxResult(objR);
    }
}
