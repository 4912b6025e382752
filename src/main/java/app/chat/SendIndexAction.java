/*
 * Click callback that applies a LinkHeldSize update built from the index plus one, then calls
 * syncDevices.
 */
package app.chat;

public final class SendIndexAction implements kotlin.jvm.functions.Function0 {
    public final MessengerViewModel $vm;
    public final int $i;

    public SendIndexAction(MessengerViewModel messengerViewModel, int i) {
        this.$vm = messengerViewModel;
        this.$i = i;
    }

    @Override
    public final Object invoke() {
        // $i = 0 gives LinkHeldSize(1) and $i = 2 gives LinkHeldSize(3); the update is applied
        // before syncDevices runs.
        int world = this.$i + 1;
        MessengerViewModel vm = this.$vm;
        vm.applyUpdate(new LinkHeldSize(world));
        vm.syncDevices();
        return kotlin.Unit.INSTANCE;
    }
}
