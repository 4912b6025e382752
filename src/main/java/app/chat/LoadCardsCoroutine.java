package app.chat;

import a2.q_2;
import a2.x_2;
import app.model.EncryptedStore;
import app.model.ExtraHome;
import app.fragment.FragmentManagerState;
import app.coroutine.Continuation;
import java.util.ArrayList;
import f2.SuspendLambda;
import m2.Function2;
import w2.CoroutineScope;
import Z1.Failure;
import Z1.Unit;
import Z1.k_2;

/**
 * Collects the url of every extra home for the request. By the final check, the returned value is
 * never a Failure.
 */
public final class LoadCardsCoroutine extends SuspendLambda implements Function2 {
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
        return ((LoadCardsCoroutine) k((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation k(Continuation continuation, Object obj) {
        LoadCardsCoroutine coroutine = new LoadCardsCoroutine(this.viewModel, this.request, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object empty = x_2.d;
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        k_2.R(obj);
        MessengerViewModel viewModel = this.viewModel;
        ChatSession request = this.request;
        Object urls;
        try {
            FragmentManagerState makeContext = MessengerViewModel.makeContext(viewModel, request);
            // A null from makeContext means there are no homes, which is not treated as an error.
            if (makeContext != null) {
                Iterable homes = ((EncryptedStore) makeContext.addedFragments).loadExtraHomes();
                ArrayList list = new ArrayList(q_2.W(homes));
                urls = list;
                // One url per home, in the iteration order of homes, including duplicates.
                for (ExtraHome home : (Iterable<ExtraHome>) homes) {
                    list.add(home.url);
                }
            } else {
                urls = empty;
            }
        } catch (Throwable th) {
            // This also covers a throw partway through the loop, which discards the partly filled
            // list.
            urls = k_2.r(th);
        }
        // Any failure falls back to the empty list
        return !(urls instanceof Failure) ? urls : empty;
    }
}
