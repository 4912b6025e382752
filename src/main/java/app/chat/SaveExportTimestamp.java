package app.chat;

/**
 * Coroutine step that records when an export happened and then notifies the view model.
 */
public final class SaveExportTimestamp extends f2.i_2 implements m2.e_2 {
    public final ChatViewModel viewModel;

    public SaveExportTimestamp(ChatViewModel chatViewModel, d2.c_2 continuation) {
        this.viewModel = chatViewModel;
        super(2, continuation);
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((SaveExportTimestamp) k((d2.c_2) obj2, (w2.t_2) obj)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        return new SaveExportTimestamp(this.viewModel, continuation);
    }

    @Override
    public final Object m(Object obj) {
        Z1.k_2.R(obj);
        ChatViewModel chatViewModel = this.viewModel;
        // Stores the time in milliseconds since the epoch under "lastExportAt" in private
        // preferences. apply() writes in the background and does not report failure.
        chatViewModel.getContext().getSharedPreferences("fnmsg-backup", 0).edit().putLong("lastExportAt", System.currentTimeMillis()).apply();
        // The event is sent after the write is queued, not after it reaches disk.
        chatViewModel.sendEvent(new ClearEvent(11));
        return Z1.o_2.a;
    }
}
