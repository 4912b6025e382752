/*
 * Runs one of two actions on a stored NodeEntry through a MessengerViewModel when invoked as a
 * callback. Kind 0 passes applyUpdate a ChangeHandler built from the entry and the view model,
 * then calls syncDevices. Any other kind launches a RemoveByIdJob in viewModelScope with the
 * entry's node id, so invoke returns before that job runs.
 */
package app.chat;

import app.messaging.NodeEntry;
import java.util.UUID;

public final class ShareEntryAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final NodeEntry entry;
    public final MessengerViewModel viewModel;

    public ShareEntryAction(MessengerViewModel chatViewModel, NodeEntry nodeEntry, int kind) {
        this.kind = kind;
        this.viewModel = chatViewModel;
        this.entry = nodeEntry;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MessengerViewModel chatViewModel = this.viewModel;
                NodeEntry node = this.entry;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(node, "entry");
                chatViewModel.applyUpdate(new ChangeHandler(node, chatViewModel));
                chatViewModel.syncDevices();
                break;
            default:
                // The id is read before the launch, so a null entry throws here on the calling
                // thread rather than inside the coroutine.
                UUID nodeId = this.entry.node.id;
                MessengerViewModel chatViewModel2 = this.viewModel;
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(chatViewModel2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RemoveByIdJob(chatViewModel2, nodeId, null));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
