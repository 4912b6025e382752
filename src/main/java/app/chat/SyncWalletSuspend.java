package app.chat;

import java.util.List;

/**
 * Coroutine body that updates a group's members and, if there are entries, distributes the key to
 * them. It then returns all groups, or the failure.
 */
public final class SyncWalletSuspend extends f2.i_2 implements m2.e_2 {
    public final List entries;
    public final List tags;

    public Object result;

    public final ChatSession repository;

    public final String address;

    public SyncWalletSuspend(ChatSession chatSession, String address, List entries, List tags, d2.c_2 continuation) {
        super(2, continuation);
        this.repository = chatSession;
        this.address = address;
        this.entries = entries;
        this.tags = tags;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        w2.t_2 coroutineScope = (w2.t_2) scope;
        return ((SyncWalletSuspend) k((d2.c_2) continuation, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object scope) {
        final SyncWalletSuspend SyncWalletSuspend = new SyncWalletSuspend(
                this.repository,
                this.address,
                this.entries,
                this.tags,
                continuation);

        // The scope is parked in result, and m reads it back before overwriting nothing else.
        SyncWalletSuspend.result = scope;
        return SyncWalletSuspend;
    }

    @Override
    public final Object m(Object previous) {
        Object result;
        w2.t_2 coroutineScope = (w2.t_2) this.result;
        Z1.k_2.R(previous);
        try {
            this.repository.updateGroupMembers(this.address, this.entries, this.tags);
            // With no entries there is nobody to send the key to, so distribution is skipped.
            if (!this.entries.isEmpty()) {
                this.repository.distributeKey(this.address, this.entries);
            }
            result = this.repository.listAllGroups();
        }
        catch (Throwable th) {
            result = Z1.k_2.r(th);
        }
        return new Z1.j_2(result);
    }
}
