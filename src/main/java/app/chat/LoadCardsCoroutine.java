/*
 * Coroutine body that lists the base URLs of the extra homes known to a relay context built from
 * the view model and session. It returns the plain list rather than a boxed result: a missing
 * context or any thrown error gives an empty list.
 */
package app.chat;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.model.EncryptedStore;
import app.model.ExtraHome;
import app.messaging.RelayHomes;
import java.util.ArrayList;

/**
 * Collects the url of every extra home for the request. By the final check, the returned value is
 * never a Result.Failure.
 */
public final class LoadCardsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessengerViewModel viewModel;
    public final ChatSession request;
    public Object scope;

    public LoadCardsCoroutine(MessengerViewModel viewModel, ChatSession request, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((LoadCardsCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LoadCardsCoroutine coroutine = new LoadCardsCoroutine(this.viewModel, this.request, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // One empty list serves both the no-context case and the failure fallback at the end.
        Object empty = CollectionsKt.emptyList();
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ResultKt.throwOnFailure(obj);
        MessengerViewModel viewModel = this.viewModel;
        ChatSession request = this.request;
        Object urls;
        try {
            // makeContext may return null; then no store is read and the result is empty.
            RelayHomes makeContext = MessengerViewModel.makeContext(viewModel, request);
            if (makeContext != null) {
                Iterable homes = makeContext.store.loadExtraHomes();
                // The list is sized to the number of homes when loadExtraHomes returns a
                // collection, and to 10 otherwise.
                ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(homes, 10));
                urls = list;
                for (ExtraHome home : (Iterable<ExtraHome>) homes) {
                    // URLs keep the store's order and duplicates are kept; for example, homes with
                    // base URLs a and b give [a, b].
                    list.add(home.baseUrl);
                }
            } else {
                urls = empty;
            }
        } catch (Throwable th) {
            // Any throwable, whether from building the context or from reading the store, is held
            // as a failure value and replaced below.
            urls = ResultKt.createFailure(th);
        }
        // Any failure falls back to the empty list
        return !(urls instanceof Result.Failure) ? urls : empty;
    }
}
