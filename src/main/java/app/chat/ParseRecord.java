/*
 * Coroutine body that parses the text with Parser and returns a boxed Pair. The pair holds the id
 * parsed from the second string and the list of parsed items, or a Result failure if parsing
 * throws.
 */
package app.chat;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.parse.Parser;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import java.util.ArrayList;

public final class ParseRecord extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object holder;
    /**
     * The input handed to the Parser constructor.
     */
    public final String text;
    /**
     * Passed to both parseId and parseItems.
     */
    public final String id;

    public ParseRecord(String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.text = str;
        this.id = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ParseRecord) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ParseRecord parseRecord = new ParseRecord(this.text, this.id, continuation);
        parseRecord.holder = obj;
        return parseRecord;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.holder;
        ResultKt.throwOnFailure(obj);
        String str = this.text;
        String str2 = this.id;
        try {
            Parser parser = new Parser(str, 20);
            // parseId runs before parseItems on the same parser. If parseId throws, parseItems is
            // never reached, and the whole pair is replaced by the failure.
            Long valueOf = new Long(parser.parseId(str2));
            ArrayList parseItems = Parser.parseItems(parser, str2);
            obj = new Pair(valueOf, parseItems);
        } catch (Throwable th) {
            obj = ResultKt.createFailure(th);
        }
        // Success and failure travel in one return value, so callers must unwrap it.
        return app.util.KotlinResults.boxResult(obj);
    }
}
