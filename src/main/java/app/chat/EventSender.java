package app.chat;

/**
 * Forwards a string to sender together with state.id. Variant 0 checks the string under the name
 * "move", and any other variant under "ending".
 */
public final class EventSender implements m2.c_2 {
    // Selects which parameter name is checked before sending.
    public final int variant;
    public final m2.e_2 sender;
    public final app.chat.ChatState state;

    public EventSender(m2.e_2 function2, app.chat.ChatState state, int i3) {
        this.variant = i3;
        this.sender = function2;
        this.state = state;
    }

    @Override
    public final Object h(Object obj) {
        switch (this.variant) {
            case 0:
                String str = (String) obj;
                n2.j_2.e(str, "move");
                // state.id is read at the moment of each call, not when the sender is built.
                this.sender.g(this.state.id, str);
                return Z1.o_2.a;
            default:
                String str2 = (String) obj;
                n2.j_2.e(str2, "ending");
                this.sender.g(this.state.id, str2);
                return Z1.o_2.a;
        }
    }
}
