package app.chat;

/**
 * Action reference chosen by kind. The receiver this.d is cast to MessengerViewModel in every
 * case, so any other receiver fails the cast.
 */
public final class ScanViewModelActionRef extends n2.a_2 implements m2.a_2 {
    public final int kind;

    public ScanViewModelActionRef(int arity, int kind, Class<?> owner, Object receiver, String name, String signature) {
        this.kind = kind;
        super(arity, owner, receiver, name, signature);
    }

    @Override
    public final Object a() {
        // Kinds 0–3, 5 and 6 each hand a new coroutine object to w2.v_2.q; kind 4 calls
        // refreshAttachments directly. Every kind above 6 reaches LoadTextTask.
        switch (this.kind) {
            case 0:
                {
                    MessengerViewModel vm = (MessengerViewModel) this.d;
                    // vm.getClass() throws on a null receiver before anything is handed to
                    // w2.v_2.q.
                    vm.getClass();
                    w2.v_2.q(androidx.lifecycle.S_2.h(vm), null, null, new PostDataCoroutine(vm, null), 3);
                    return Z1.o_2.a;
                }
            case 1:
                {
                    MessengerViewModel vm = (MessengerViewModel) this.d;
                    vm.getClass();
                    w2.v_2.q(androidx.lifecycle.S_2.h(vm), null, null, new ViewModelJob(vm, null), 3);
                    return Z1.o_2.a;
                }
            case 2:
                {
                    MessengerViewModel vm = (MessengerViewModel) this.d;
                    vm.getClass();
                    w2.v_2.q(androidx.lifecycle.S_2.h(vm), null, null, new ViewModelTask(vm, null), 3);
                    return Z1.o_2.a;
                }
            case 3:
                {
                    MessengerViewModel vm = (MessengerViewModel) this.d;
                    vm.getClass();
                    w2.v_2.q(androidx.lifecycle.S_2.h(vm), null, null, new ReconnectCoroutine(vm, null), 3);
                    return Z1.o_2.a;
                }
            case 4:
                ((MessengerViewModel) this.d).refreshAttachments();
                return Z1.o_2.a;
            case 5:
                {
                    MessengerViewModel vm = (MessengerViewModel) this.d;
                    vm.getClass();
                    w2.v_2.q(androidx.lifecycle.S_2.h(vm), null, null, new DataSyncer(vm, null), 3);
                    return Z1.o_2.a;
                }
            case 6:
                {
                    MessengerViewModel vm = (MessengerViewModel) this.d;
                    vm.getClass();
                    w2.v_2.q(androidx.lifecycle.S_2.h(vm), null, null, new ReplyPostJob(vm, null), 3);
                    return Z1.o_2.a;
                }
            default:
                {
                    MessengerViewModel vm = (MessengerViewModel) this.d;
                    vm.getClass();
                    w2.v_2.q(androidx.lifecycle.S_2.h(vm), null, null, new LoadTextTask(vm, null), 3);
                    return Z1.o_2.a;
                }
        }
    }
}
