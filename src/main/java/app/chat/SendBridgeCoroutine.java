/*
 * Coroutine body that wraps one bridge line in a small JSON control message and sends it to the
 * given id through the session's AccountSession. The message is only built for a non-blank line of
 * at most 1024 UTF-8 bytes; otherwise nothing is sent and the coroutine still completes with Unit.
 * Unlike the coroutines that return a Result, a send error is rethrown to the caller.
 */
package app.chat;

import app.fragment.Strings;
import app.messaging.AccountSession;
import app.model.WireCodec;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;

public final class SendBridgeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatSession session;
    public final long id;
    public final String line;

    public SendBridgeCoroutine(ChatSession session, long id, String line, Continuation completion) {
        super(2, completion);
        this.session = session;
        this.id = id;
        this.line = line;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((SendBridgeCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        long id = this.id;
        String line = this.line;
        return new SendBridgeCoroutine(session, id, line, continuation);
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AccountSession accountSession = session.messageSender;
        // A null messageSender throws here, outside any try, before a message is built.
        accountSession.getClass();
        String line = this.line;
        long id = this.id;
        String kind = "bridge";
        String line2 = null;
        // Whitespace-only lines count as blank and are dropped without any error.
        if (!StringsKt.isBlank(line)) {
            byte[] bytes = line.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            // The limit counts bytes, not characters. For example, 400 characters that each take
            // three bytes in UTF-8 come to 1200 bytes and are dropped, while 1024 ASCII characters
            // pass.
            if (bytes.length <= 1024) {
                // For the line hi this gives {"fnc":1,"kind":"bridge","ctl":1,"line":"hi"}. No
                // quotes are added around jsonQuote's output, so jsonQuote has to return the
                // quoted form.
                line2 = Strings.concat("{\"fnc\":1,\"kind\":", WireCodec.jsonQuote(kind), ",\"ctl\":1,\"line\":", WireCodec.jsonQuote(line), "}");
            }
        }
        if (line2 != null) {
            try {
                accountSession.sendMessage(id, line2);
            } catch (Exception thrown) {
                // A failed send reaches the caller unwrapped.
                throw sneakyThrow(thrown);
            }
        }
        return Unit.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
