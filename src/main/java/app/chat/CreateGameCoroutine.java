package app.chat;

import tictactoe.GameType;

/**
 * Sends a game move to the peer of a one-to-one chat and returns the result or failure inside
 * Z1.j_2.
 */
public final class CreateGameCoroutine extends f2.i_2 implements m2.e_2 {

    public Object scope;

    public final Chat chat;

    public final ChatSession session;

    public final GameType gameType;
    public final boolean flag;

    public CreateGameCoroutine(Chat chat, ChatSession chatSession, GameType gameType, boolean z3, d2.c_2 continuation) {
        super(2, continuation);
        this.chat = chat;
        this.session = chatSession;
        this.gameType = gameType;
        this.flag = z3;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        w2.t_2 coroutineScope = (w2.t_2) obj;
        return ((CreateGameCoroutine) k((d2.c_2) obj2, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        CreateGameCoroutine createGameCoroutine = new CreateGameCoroutine(this.chat, this.session, this.gameType, this.flag, continuation);
        createGameCoroutine.scope = obj;
        return createGameCoroutine;
    }

    @Override
    public final Object m(Object obj) {
        Object objR;
        Z1.k_2.R(obj);
        Chat chat = this.chat;
        ChatSession chatSession = this.session;
        try {
            // This check runs before the peerId check, so a group chat always fails with
            // IllegalStateException. A non-group chat without peerId throws
            // FederationTextOnlyException, and both are caught below.
            if (chat.group != null) {
                throw new IllegalStateException("Games are for one-to-one chats.");
            }
            Long l = chat.peerId;
            if (l == null) {
                throw new FederationTextOnlyException();
            }
            // flag is passed to sendGameMove unchanged.
            objR = chatSession.sendGameMove(l.longValue(), this.gameType, this.flag);
        } catch (Throwable th) {
            objR = Z1.k_2.r(th);
        }
        return new Z1.j_2(objR);
    }
}
