package app.chat;

/**
 * Starts one job for the view model, chosen by kind. Every kind other than 0 to 3, negatives
 * included, reaches the default.
 */
public final class LaunchActionTask implements m2.a_2 {
    public final MessengerViewModel owner;
    public final String text;
    public final int kind;

    public LaunchActionTask(MessengerViewModel owner, String text, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.text = text;
    }

    @Override
    public Object a() {
        switch (kind) {
            case 0: {
                MessengerViewModel vm = owner;
                String text = this.text;
                w2.v_2.q(androidx.lifecycle.S_2.h(vm), null, null, new ConnectSessionJob(vm, null, text), 3);
                return Z1.o_2.a;
            }
            case 1: {
                MessengerViewModel vm = owner;
                String text = this.text;
                n2.j_2.e(text, "relay");
                w2.v_2.q(androidx.lifecycle.S_2.h(vm), null, null, new FileSendCoroutine(vm, null, text), 3);
                return Z1.o_2.a;
            }
            case 2: {
                // Only this branch passes text through v2.j_2.K0 first; the other branches hand
                // text on unchanged.
                String handle = v2.j_2.K0(text).toString();
                MessengerViewModel vm = owner;
                n2.j_2.e(handle, "handle");
                w2.v_2.q(androidx.lifecycle.S_2.h(vm), null, null, new ShowResultCoroutine(vm, null, handle), 3);
                return Z1.o_2.a;
            }
            case 3: {
                MessengerViewModel vm = owner;
                String hash = text;
                w2.v_2.q(androidx.lifecycle.S_2.h(vm), null, null, new CheckFlagAction(vm, null, hash), 3);
                return Z1.o_2.a;
            }
            default: {
                MessengerViewModel vm = owner;
                String code = text;
                w2.v_2.q(androidx.lifecycle.S_2.h(vm), null, null, new RemoveHeldLinkTask(vm, null, code), 3);
                return Z1.o_2.a;
            }
        }
    }
}
