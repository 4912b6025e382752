/*
 * Runs one of two actions for a fixed buddy through the view model and returns Unit. Kind 0 places
 * a call at once. Any other kind turns the buddy's user id into a thread id with
 * WireCodec2.userKey and launches OpenThreadJob on the view model's scope.
 */
package app.chat;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import app.messaging.Buddy;
import app.model.WireCodec2;

/**
 * Buddy actions chosen by [kind]: place a call, or open the buddy's thread.
 */
public final class KindTask implements Function0 {
    public final int kind;
    public final MessengerViewModel viewModel;
    public final Buddy buddy;

    public KindTask(MessengerViewModel viewModel, Buddy buddy, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.buddy = buddy;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MessengerViewModel viewModel = this.viewModel;
        Buddy buddy = this.buddy;
        switch (kind) {
            case 0:
                viewModel.placeCall(buddy.userId, false);
                return unit;
            // Every kind other than 0 opens the thread.
            default:
                String threadId = WireCodec2.userKey(buddy.userId);
                Intrinsics.checkNotNullParameter(threadId, "threadId");
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenThreadJob(viewModel, null, threadId));
                return unit;
        }
    }
}
