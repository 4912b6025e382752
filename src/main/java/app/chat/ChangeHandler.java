/*
 * Serves as one of two one-argument callbacks over a MessengerViewModel and a NodeEntry, chosen by
 * constructor argument order. Kind 0 takes a Boolean and sends a DispatchLambda(15, node id)
 * through applyUpdate. Kind 1 takes a FilesState and returns a copy with a crumb for the entry
 * appended to its breadcrumb.
 */
package app.chat;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.messaging.DispatchLambda;
import app.messaging.NodeEntry;
import java.util.List;
import java.util.UUID;

public final class ChangeHandler implements Function1 {

    public final int kind;
    public final NodeEntry entry;
    public final MessengerViewModel viewModel;

    public ChangeHandler(NodeEntry nodeEntry, MessengerViewModel messengerViewModel) {
        this.kind = 1;
        this.entry = nodeEntry;
        this.viewModel = messengerViewModel;
    }

    public ChangeHandler(MessengerViewModel messengerViewModel, NodeEntry nodeEntry) {
        this.kind = 0;
        this.viewModel = messengerViewModel;
        this.entry = nodeEntry;
    }

    @Override
    public final Object invoke(Object obj) {
        MessengerViewModel resources = this.viewModel;
        NodeEntry entry = this.entry;

        switch (this.kind) {
            case 0:
                ((Boolean) obj).getClass();
                UUID uuid2 = entry.node.id;
                resources.applyUpdate(new DispatchLambda(15, uuid2));
                return Unit.INSTANCE;
            default:
                FilesState filesState = (FilesState) obj;
                List list = MessengerViewModel.EmptyList;
                Intrinsics.checkNotNullParameter(filesState, "it");

                String name = entry.name;
                // An entry with a null name gets the files_unnamed_folder string as its crumb
                // label.
                Crumb crumb = new Crumb(entry.node.id, name == null ? resources.getString(app.R.string.files_unnamed_folder) : name);
                // Builds a new FilesState through FilesState.copy with the crumb appended to the
                // current breadcrumb and an empty set; the other arguments go through with mask
                // 407.
                return FilesState.copy(filesState, false, false, null, CollectionsKt.plus(filesState.breadcrumb, crumb), null, false, SetsKt.emptySet(), null, null, null, 407);
        }
    }
}
