/*
 * Adds one long id to the set of story mutes kept in the session's encrypted store, as the body of
 * a Kotlin coroutine. invoke builds a fresh copy through create, bound to the given continuation,
 * and runs its invokeSuspend. invokeSuspend loads the current mutes, copies them into a mutable
 * set, adds the id and saves the whole set back.
 */
package app.chat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.model.EncryptedStore;
import java.util.Set;

public final class AddToSetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long value;
    public final ChatSession owner;

    public AddToSetCoroutine(ChatSession owner, long value, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.value = value;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        CoroutineScope coroutineScope = (CoroutineScope) o1;
        // create copies owner and value into a new instance bound to the continuation o2. The
        // scope o1 is cast but not stored.
        AddToSetCoroutine coroutine = (AddToSetCoroutine) create(coroutineScope, (Continuation) o2);
        Unit unit = Unit.INSTANCE;
        // invoke discards what invokeSuspend returns and always yields unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        long value = this.value;
        return new AddToSetCoroutine(owner, value, continuation);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before the store is touched.
        ResultKt.throwOnFailure(obj);
        ChatSession session = owner;
        EncryptedStore store = session.store;
        // toMutableSet copies the loaded mutes, so the add changes the copy. Adding an id that is
        // already present leaves the set unchanged, and the same contents are saved again.
        Set mutes = CollectionsKt.toMutableSet((Iterable) store.loadStoryMutes());
        mutes.add(Long.valueOf(value));
        store.saveStoryMutes(mutes);
        return Unit.INSTANCE;
    }
}
