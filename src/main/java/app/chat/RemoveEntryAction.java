/*
 * Starts a call to the stored entry's peer through placeCall, with false as the second argument.
 * Both branches do the same, so kind does not change the effect.
 */
package app.chat;

import java.util.List;

public final class RemoveEntryAction implements kotlin.jvm.functions.Function0 {
    public final MessengerViewModel owner;
    public final CallEntry entry;
    public final int kind;

    public RemoveEntryAction(MessengerViewModel owner, CallEntry entry, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MessengerViewModel vm = owner;
        // A null entry throws when its peerId is read.
        CallEntry entry = this.entry;
        switch (kind) {
            case 0: {
                List list = MessengerViewModel.EmptyList;
                vm.placeCall(entry.peerId, false);
                return unit;
            }
            default: {
                long peerId = entry.peerId;
                List list = MessengerViewModel.EmptyList;
                vm.placeCall(peerId, false);
                return unit;
            }
        }
    }
}
