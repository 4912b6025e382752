package app.chat;

import app.messaging.ConvFlags;

/**
 * Runs the given callback, then launches an update that flips one flag of the thread's
 * settings (mode 0: starred, otherwise archived).
 */
public final class ThreadNotificationToggle implements m2.a_2 {
    public final int mode;

    public final m2.a_2 next;

    public final MessengerViewModel viewModel;

    public final String threadId;

    public final ConvFlags settings;

    public ThreadNotificationToggle(
            m2.a_2 function0, MessengerViewModel viewModel, String str, ConvFlags convFlags, int i) {
        this.mode = i;
        this.next = function0;
        this.viewModel = viewModel;
        this.threadId = str;
        this.settings = convFlags;
    }

    @Override
    public final Object a() {
        switch (mode) {
            case 0:
                this.next.a();
                boolean flipping = !this.settings.starred;
                MessengerViewModel viewModelVal = this.viewModel;
                String threadIdVal = this.threadId;
                n2.j_2.e(threadIdVal, "threadId");
                // Event code 1 goes with starred, and 0 with archived in the other branch.
                TrackEnabledEvent mutation = new TrackEnabledEvent(1, flipping);
                w2.v_2.q(androidx.lifecycle.S_2.h(viewModelVal), null,
                        null, new RefreshFlagCoroutine(viewModelVal, threadIdVal, mutation, null), 3);
                return Z1.o_2.a;
            default:
                this.next.a();
                boolean flipping2 = !this.settings.archived;
                MessengerViewModel viewModelVal2 = this.viewModel;
                String threadIdVal2 = this.threadId;
                n2.j_2.e(threadIdVal2, "threadId");
                TrackEnabledEvent mutation2 =
                        new TrackEnabledEvent(0, flipping2);
                w2.v_2.q(androidx.lifecycle.S_2.h(viewModelVal2), null,
                        null, new RefreshFlagCoroutine(viewModelVal2, threadIdVal2, mutation2, null), 3);
                return Z1.o_2.a;
        }
    }
}
