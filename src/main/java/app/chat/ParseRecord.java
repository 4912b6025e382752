package app.chat;

import app.concurrent.CoroutineScope;
import app.core.Pair;
import app.core.Result;
import app.core.ResultKt;
import app.core.Unit;
import app.coroutine.Continuation;
import app.functions.Function2;
import app.parse.Parser;
import app.suspend.SuspendLambda;
import java.util.ArrayList;

/**
 * Coroutine body that parses text into a Pair of an id and an item list, returned inside a Result.
 */
public final class ParseRecord extends SuspendLambda implements Function2 {
    public Object holder;
    public final String text;
    public final String id;

    public ParseRecord(String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.text = str;
        this.id = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ParseRecord) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        ParseRecord parseRecord = new ParseRecord(this.text, this.id, continuation);
        parseRecord.holder = obj;
        return parseRecord;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.holder;
        ResultKt.throwOnFailure(obj);
        String str = this.text;
        String str2 = this.id;
        try {
            Parser parser = new Parser(str, 20);
            // The id is parsed first, then the items, from the same parser. A throwable from
            // either step yields a failed Result rather than a partial Pair.
            Long valueOf = new Long(parser.parseId(str2));
            ArrayList parseItems = Parser.parseItems(parser, str2);
            obj = new Pair(valueOf, parseItems);
        } catch (Throwable th) {
            obj = ResultKt.createFailure(th);
        }
        return new Result(obj);
    }
}
