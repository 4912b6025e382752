package app.chat;

import app.util.KotlinResults;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import java.util.Set;

import app.messaging.AccountSession;

public final class BlockedLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final boolean shouldBlock;
    public final ChatSession session;
    public final long chatId;

    /**
     * The parameter order is chatId, session, continuation, shouldBlock, and create must pass the
     * values in this order.
     */
    public BlockedLoadCoroutine(long chatId, ChatSession histroryLoad, Continuation continuation, boolean shouldBlock) {
        super(2, continuation);
        this.shouldBlock = shouldBlock;

        this.session = histroryLoad;
        this.chatId = chatId;
    }

    @Override

    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        BlockedLoadCoroutine block = (BlockedLoadCoroutine) create(coroutineScope, (Continuation) obj2);
        Object unit = Unit.INSTANCE;
        return block.invokeSuspend(unit);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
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
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ResultKt.throwOnFailure(obj);

        boolean shouldBlock = this.shouldBlock;
        ChatSession histroryLoad = this.session;
        long chatId = this.chatId;

        Object result;
        try {
            Throwable outcome;
            // When shouldBlock is set, the member is purged. Otherwise the id is unblocked in the
            // link store first and then at the relay (messengerClient).
            if (shouldBlock) {
                outcome = histroryLoad.purgeMember(chatId);
            } else {
                AccountSession messengerAccount = histroryLoad.messageSender;
                // This call sits outside the inner catches, so a failure here skips everything
                // below and becomes the overall result.
                messengerAccount.getLinkStore().setBlocked(chatId, false);

                // A sync failure is ignored and does not stop the unblock at the relay.
                try {
                    messengerAccount.syncPending();
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                Object attempt;
                try {
                    histroryLoad.messengerClient.setBlocked(chatId, false);
                    attempt = Unit.INSTANCE;
                } catch (Throwable th) {
                    attempt = ResultKt.createFailure(th);
                }

                // outcome comes from the relay's update and is returned alongside the lists,
                // not thrown.
                outcome = KotlinResults.exceptionOrNull(attempt);
            }

            Object blocked;
            try {
                blocked = CollectionsKt.toSet(histroryLoad.messengerClient.blockedIds());
            } catch (Throwable th) {
                blocked = ResultKt.createFailure(th);
            }

            // A failed read of the blocked ids falls back to an empty set
            Set emptySet = SetsKt.emptySet();
            Set set = (Set) (blocked instanceof Result.Failure ? emptySet : blocked);
            // The result carries the blocked ids from both sources (the local list and ids tagged
            // "blocked"), the contacts and the outcome. A throw from childIds or loadContacts
            // fails the whole result.
            result = new Triple(SetsKt.plus(set, (Iterable) histroryLoad.messageSender.getLinkStore().childIds("blocked")), histroryLoad.loadContacts(), outcome);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        return KotlinResults.boxResult(result);
    }
}
