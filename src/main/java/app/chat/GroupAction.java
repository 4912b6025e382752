package app.chat;

import app.messaging.Group;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The group chat header's leave (ChatLambda 2, kind 0, "leave-group"): the view model leaves the group. */
public final class GroupAction implements Function0 {
    public final MessengerViewModel viewModel;
    public final Group group;
    public final int kind;

    public GroupAction(MessengerViewModel viewModel, Group group, int kind) {
        this.viewModel = viewModel;
        this.group = group;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        this.viewModel.leaveGroup(this.group);
        return Unit.INSTANCE;
    }
}
