package app.chat;

import java.util.Set;

import app.messaging.AccountSession;

public final class BlockedLoadCoroutine extends f2.i_2 implements m2.e_2 {
    public Object scope;
    public final boolean shouldBlock;
    public final ChatSession session;
    public final long chatId;

    /**
     * The parameter order is chatId, session, continuation, shouldBlock, and k must pass the
     * values in this order.
     */
    public BlockedLoadCoroutine(long chatId, ChatSession histroryLoad, d2.c_2 continuation, boolean shouldBlock) {
        super(2, continuation);
        this.shouldBlock = shouldBlock;

        this.session = histroryLoad;
        this.chatId = chatId;
    }

    @Override

    public final Object g(Object obj, Object obj2) {
        w2.t_2 coroutineScope = (w2.t_2) obj;
        BlockedLoadCoroutine block = (BlockedLoadCoroutine) k((d2.c_2) obj2, coroutineScope);
        Object unit = Z1.o_2.a;
        return block.m(unit);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        ChatSession histroryLoad = this.session;
        boolean shouldBlock = this.shouldBlock;
        long chatId = this.chatId;
        BlockedLoadCoroutine block = new BlockedLoadCoroutine(
                chatId, histroryLoad, continuation, shouldBlock
        );
        block.scope = obj;
        return block;
    }

    @Override
    public final Object m(Object obj) {
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(obj);

        boolean shouldBlock = this.shouldBlock;
        ChatSession histroryLoad = this.session;
        long chatId = this.chatId;

        Object result;
        try {
            Throwable outcome;
            // When shouldBlock is set, the member is purged. Otherwise the id is unblocked in the
            // link store first and then in blockedIds.
            if (shouldBlock) {
                outcome = histroryLoad.purgeMember(chatId);
            } else {
                AccountSession messengerAccount = histroryLoad.messageSender;
                // This call sits outside the inner catches, so a failure here skips everything
                // below and becomes the overall result.
                messengerAccount.getLinkStore().setBlocked(chatId, false);

                // A sync failure is ignored and does not stop the unblock in blockedIds.
                try {
                    AccountSession.syncPending(messengerAccount);
                } catch (Throwable th) {
                    Z1.k_2.r(th);
                }
                Object attempt;
                try {
                    histroryLoad.blockedIds.setBlocked(chatId, false);
                    attempt = Z1.o_2.a;
                } catch (Throwable th) {
                    attempt = Z1.k_2.r(th);
                }

                // outcome comes from the blockedIds update and is returned alongside the lists,
                // not thrown.
                outcome = Z1.j_2.a(attempt);
            }

            Object blocked;
            try {
                blocked = a2.p_2.A0(histroryLoad.blockedIds.listIds());
            } catch (Throwable th) {
                blocked = Z1.k_2.r(th);
            }

            // A failed read of the blocked ids falls back to an empty set
            a2.z_2 emptySet = a2.z_2.d;
            Set set = (Set) (blocked instanceof Z1.i_2 ? emptySet : blocked);
            // The result carries the blocked ids from both sources (the local list and ids tagged
            // "blocked"), the contacts and the outcome. A throw from idsWithTag or listContacts3
            // fails the whole result.
            result = new Z1.m_2(a2.G_2.B(set, (Iterable) histroryLoad.messageSender.getLinkStore().idsWithTag("blocked")), histroryLoad.listContacts3(), outcome);
        } catch (Throwable th) {
            result = Z1.k_2.r(th);
        }
        return new Z1.j_2(result);
    }
}
