package app.chat;

import app.messaging.NodeEntry;
import java.util.UUID;

public final class ShareEntryAction implements m2.a_2 {
    public final int kind;
    public final NodeEntry entry;
    public final ChatViewModel viewModel;

    /**
     * Arguments come in the order view model, entry, kind, which differs from the field order.
     */
    public ShareEntryAction(ChatViewModel chatViewModel, NodeEntry nodeEntry, int kind) {
        this.kind = kind;
        this.viewModel = chatViewModel;
        this.entry = nodeEntry;
    }

    @Override
    public final Object a() {
        // Kind 0 applies an update and syncs devices; every other kind removes the node by id.
        switch (this.kind) {
            case 0:
                ChatViewModel chatViewModel = this.viewModel;
                NodeEntry node = this.entry;
                n2.j_2.e(node, "entry");
                chatViewModel.applyUpdate(new ChangeHandler(node, chatViewModel));
                chatViewModel.syncDevices();
                break;
            default:
                // The id is read now, so a null entry or node throws here rather than inside
                // RemoveByIdJob.
                UUID nodeId = this.entry.node.id;
                ChatViewModel chatViewModel2 = this.viewModel;
                w2.v_2.q(androidx.lifecycle.S_2.h(chatViewModel2), null, null, new RemoveByIdJob(chatViewModel2, nodeId, null), 3);
                break;
        }
        return Z1.o_2.a;
    }
}
