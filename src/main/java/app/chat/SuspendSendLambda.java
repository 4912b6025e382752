/*
 * Coroutine body that builds a RelayHomes context from the view model and session, then calls
 * removeRelayHome with the two captured texts, the payload and the signed-in mailboxes. The
 * outcome, Unit or a captured failure, goes through KotlinResults.boxResult and is returned, so
 * exceptions from this work do not escape invokeSuspend. create copies all six captured values
 * into a new instance for each launch.
 */
package app.chat;

import app.messaging.RelayHomes;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class SuspendSendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final MessengerViewModel viewModel;
    public final ChatSession session;
    public final String firstText;
    public final byte[] payload;
    public final String secondText;
    public final SignedIn signedIn;

    public SuspendSendLambda(MessengerViewModel viewModel, ChatSession session, String firstText, byte[] payload, String secondText, SignedIn signedIn, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.session = session;
        this.firstText = firstText;
        this.payload = payload;
        this.secondText = secondText;
        this.signedIn = signedIn;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((SuspendSendLambda) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        SuspendSendLambda suspendSendLambda = new SuspendSendLambda(this.viewModel, this.session, this.firstText, this.payload, this.secondText, this.signedIn, continuation);
        suspendSendLambda.scope = receiver;
        return suspendSendLambda;
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        Object unit;
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // A failure the coroutine was resumed with is still rethrown here, outside the try.
        ResultKt.throwOnFailure(result);
        try {
            RelayHomes relayHomes = MessengerViewModel.makeContext(this.viewModel, this.session);
            // A null context makes checkNotNull throw inside the try, so it becomes a failure
            // result and is not propagated.
            Intrinsics.checkNotNull(relayHomes);
            // mailboxes is read from the SignedIn captured at construction, not from any later
            // state.
            relayHomes.removeRelayHome(this.firstText, this.payload, this.secondText, this.signedIn.mailboxes);
            unit = Unit.INSTANCE;
        } catch (Throwable th) {
            unit = ResultKt.createFailure(th);
        }
        return app.util.KotlinResults.boxResult(unit);
    }
}
