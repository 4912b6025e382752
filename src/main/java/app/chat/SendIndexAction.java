package app.chat;

public final class SendIndexAction implements m2.a_2 {
    public final MessengerViewModel $vm;
    public final int $i;

    public SendIndexAction(MessengerViewModel messengerViewModel, int i) {
        this.$vm = messengerViewModel;
        this.$i = i;
    }

    @Override
    public final Object a() {
        // Index i is sent as i + 1, so 0 becomes LinkHeldSize(1). Devices are synced after the
        // update.
        int world = this.$i + 1;
        MessengerViewModel vm = this.$vm;
        vm.applyUpdate(new LinkHeldSize(world));
        vm.syncDevices();
        return Z1.o_2.a;
    }
}
