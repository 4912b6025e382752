package app.chat;

/**
 * Each variant runs one action on the view model for the stored id.
 */
public final class CallbackAction implements m2.a_2 {
    public final int variant;
    public final ChatViewModel viewModel;
    public final long id;

    public CallbackAction(ChatViewModel chatViewModel, long id, int variant) {
        this.variant = variant;
        this.viewModel = chatViewModel;
        this.id = id;
    }

    @Override
    public final Object a() {
        // Variants 0, 1, 2 and 4 launch jobs, and any value outside 0–5 launches
        // ScheduledNotifyJob.
        switch (this.variant) {
            case 0:
                ChatViewModel viewModel = this.viewModel;
                w2.v_2.q(androidx.lifecycle.S_2.h(viewModel), null, null, new ItemLoader(viewModel, this.id, null), 3);
                return Z1.o_2.a;
            case 1:
                ChatViewModel viewModel2 = this.viewModel;
                w2.v_2.q(androidx.lifecycle.S_2.h(viewModel2), null, null, new DelayedRetryCoroutine(viewModel2, this.id, null), 3);
                return Z1.o_2.a;
            case 2:
                ChatViewModel viewModel3 = this.viewModel;
                w2.v_2.q(androidx.lifecycle.S_2.h(viewModel3), null, null, new ErrorReportTask(viewModel3, this.id, null), 3);
                return Z1.o_2.a;
            case 3:
                ChatViewModel viewModel4 = this.viewModel;
                // Presence is set before the ClearEvent is reduced. Variant 5 does the same
                // presence call without the clear.
                viewModel4.setPresence(this.id, true);
                viewModel4.reduceState(new ClearEvent(0));
                return Z1.o_2.a;
            case 4:
                ChatViewModel viewModel5 = this.viewModel;
                w2.v_2.q(androidx.lifecycle.S_2.h(viewModel5), null, null, new ItemRefresher(viewModel5, this.id, null), 3);
                return Z1.o_2.a;
            case 5:
                this.viewModel.setPresence(this.id, true);
                return Z1.o_2.a;
            default:
                ChatViewModel viewModel6 = this.viewModel;
                w2.v_2.q(androidx.lifecycle.S_2.h(viewModel6), null, null, new ScheduledNotifyJob(viewModel6, this.id, null), 3);
                return Z1.o_2.a;
        }
    }
}
