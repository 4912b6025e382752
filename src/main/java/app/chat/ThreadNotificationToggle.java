/*
 * Zero-argument callback that first runs next and then launches, in the view model's scope, a
 * RefreshFlagCoroutine carrying a TrackEnabledEvent with the negation of one flag read from
 * settings. invoke returns as soon as the coroutine is launched, without waiting for it to finish.
 */
package app.chat;

import app.messaging.ConvFlags;

/**
 * Runs the given callback, then launches an update that flips one flag of the thread's
 * settings (mode 0: starred, otherwise archived).
 */
public final class ThreadNotificationToggle implements kotlin.jvm.functions.Function0 {
    /**
     * 0 picks the starred branch, and every other value picks the archived one.
     */
    public final int mode;

    public final kotlin.jvm.functions.Function0 next;

    public final MessengerViewModel viewModel;

    public final String threadId;

    /**
     * The flag is read from this object on each invoke and negated. For example, starred set to
     * true sends false.
     */
    public final ConvFlags settings;

    public ThreadNotificationToggle(
            kotlin.jvm.functions.Function0 function0, MessengerViewModel viewModel, String str, ConvFlags convFlags, int i) {
        this.mode = i;
        this.next = function0;
        this.viewModel = viewModel;
        this.threadId = str;
        this.settings = convFlags;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // next runs before the flag update is launched, so its effects come first within
                // this call.
                this.next.invoke();
                boolean flipping = !this.settings.starred;
                MessengerViewModel viewModelVal = this.viewModel;
                String threadIdVal = this.threadId;
                // A null threadId throws here, after next has already run.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(threadIdVal, "threadId");
                // The first TrackEnabledEvent argument is 1 here and 0 in the other branch. Apart
                // from which flag is read, this is the only difference between the branches.
                TrackEnabledEvent mutation = new TrackEnabledEvent(1, flipping);
                // Launched in viewModelScope, so the update is cancelled if the view model is
                // cleared before it finishes.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModelVal), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        kotlinx.coroutines.CoroutineStart.DEFAULT, new RefreshFlagCoroutine(viewModelVal, threadIdVal, mutation, null));
                return kotlin.Unit.INSTANCE;
            default:
                this.next.invoke();
                boolean flipping2 = !this.settings.archived;
                MessengerViewModel viewModelVal2 = this.viewModel;
                String threadIdVal2 = this.threadId;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(threadIdVal2, "threadId");
                TrackEnabledEvent mutation2 =
                        new TrackEnabledEvent(0, flipping2);
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModelVal2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        kotlinx.coroutines.CoroutineStart.DEFAULT, new RefreshFlagCoroutine(viewModelVal2, threadIdVal2, mutation2, null));
                return kotlin.Unit.INSTANCE;
        }
    }
}
