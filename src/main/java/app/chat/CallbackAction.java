/*
 * Wraps one of seven no-argument actions on a MessengerViewModel and an id as a Function0 that UI
 * code can call later. The variant chosen at construction picks the branch in invoke. Five
 * branches launch a coroutine object in the view model's viewModelScope, using the empty context
 * and default start. The other two call setPresence directly. Every path returns Unit.
 */
package app.chat;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;

public final class CallbackAction implements Function0 {
    /**
     * Picks the branch in invoke. Values 0 to 5 have their own case, and any other value falls to
     * the default branch, which launches ScheduledNotifyJob.
     */
    public final int variant;
    public final MessengerViewModel viewModel;
    public final long id;

    public CallbackAction(MessengerViewModel chatViewModel, long id, int variant) {
        this.variant = variant;
        this.viewModel = chatViewModel;
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                MessengerViewModel viewModel = this.viewModel;
                // The Job returned by launch is dropped, so the caller cannot cancel or await the
                // work. It ends with the view model's scope.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ItemLoader(viewModel, this.id, null));
                return Unit.INSTANCE;
            case 1:
                MessengerViewModel viewModel2 = this.viewModel;
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedRetryCoroutine(viewModel2, this.id, null));
                return Unit.INSTANCE;
            case 2:
                MessengerViewModel viewModel3 = this.viewModel;
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorReportTask(viewModel3, this.id, null));
                return Unit.INSTANCE;
            case 3:
                MessengerViewModel viewModel4 = this.viewModel;
                // Variant 3 does the same as variant 5 and then reduces state with ClearEvent(0).
                // Presence is set before the state reduction runs.
                viewModel4.setPresence(this.id, true);
                viewModel4.reduceState(new ClearEvent(0));
                return Unit.INSTANCE;
            case 4:
                MessengerViewModel viewModel5 = this.viewModel;
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel5), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ItemRefresher(viewModel5, this.id, null));
                return Unit.INSTANCE;
            case 5:
                this.viewModel.setPresence(this.id, true);
                return Unit.INSTANCE;
            default:
                MessengerViewModel viewModel6 = this.viewModel;
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel6), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScheduledNotifyJob(viewModel6, this.id, null));
                return Unit.INSTANCE;
        }
    }
}
