package app.chat;

public final class ContentUpdater implements m2.e_2 {

    public final int kind;
    public final MessengerViewModel host;
    public final Chat item;
    public final int flags;

    public ContentUpdater(MessengerViewModel host, Chat item, int flags, int kind) {
        this.kind = kind;
        this.host = host;
        this.item = item;
        this.flags = flags;
    }

    @Override
    public final Object g(Object o1, Object o2) {
        int kind = this.kind;
        U.q_2 composer = (U.q_2) o1;
        ((Integer) o2).getClass();
        // Kinds 0, 1 and 2 draw CallPanels.chatPane, while 3 and any other value draw
        // chatInfoPane. Every branch sets the low bit of flags before passing it through U.d_2.X.
        switch (kind) {
            case 0:
                {
                    int updated = U.d_2.X(flags | 1);
                    CallPanels.chatPane(host, item, composer, updated);
                    return Z1.o_2.a;
                }
            case 1:
                {
                    int updated = U.d_2.X(flags | 1);
                    CallPanels.chatPane(host, item, composer, updated);
                    return Z1.o_2.a;
                }
            case 2:
                {
                    int updated = U.d_2.X(flags | 1);
                    CallPanels.chatPane(host, item, composer, updated);
                    return Z1.o_2.a;
                }
            case 3:
                {
                    int updated = U.d_2.X(flags | 1);
                    CallPanels.chatInfoPane(host, item, composer, updated);
                    return Z1.o_2.a;
                }
            default:
                {
                    int updated = U.d_2.X(flags | 1);
                    CallPanels.chatInfoPane(host, item, composer, updated);
                    return Z1.o_2.a;
                }
        }
    }
}
