/*
 * Coroutine body that sends the conversationKey string into one conversation and reports the
 * outcome as a boxed kotlin.Result instead of throwing. The Chat picks the route: a group send
 * when group is set, an address send when only address is set, and otherwise a direct send to
 * peerId with a link preview and the given options. invoke goes through create, so each run gets a
 * fresh instance that carries every captured field and stores the scope in input.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import java.util.ArrayList;

import app.messaging.Group;
import app.model.ContactCard;
import app.model.Reference;
import app.model.WireCodec2;

public final class ConversationLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Chat conversationRef;
    public final ChatSession repository;
    public final String conversationKey;
    public final java.util.ArrayList members;
    public final MessengerViewModel manager;
    public final Reference options;

    public ConversationLoader(Chat conversationRef, ChatSession repository,
            String conversationKey, java.util.ArrayList members,
            MessengerViewModel manager, Reference options, Continuation c) {
        super(2, c);
        this.conversationRef = conversationRef;
        this.repository = repository;
        this.conversationKey = conversationKey;
        this.members = members;
        this.manager = manager;
        this.options = options;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        return ((ConversationLoader) create(scope, (Continuation) p2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ConversationLoader cont = new ConversationLoader(conversationRef, repository,
                conversationKey, members, manager, options, continuation);
        cont.input = value;
        return cont;
    }

    /**
     * Holds the scope passed to create, which invokeSuspend reads back.
     */
    public Object input;

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineScope scope = (CoroutineScope) input;
        // On a first run with Unit this does nothing. It rethrows only if the frame was resumed
        // with a failure.
        ResultKt.throwOnFailure($result);
        Chat conversationRef = this.conversationRef;
        java.util.ArrayList members = this.members;
        MessengerViewModel manager = this.manager;
        Reference options = this.options;
        Object o;
        try {
            Group group = conversationRef.group;
            String addr = conversationRef.address;
            String str = this.conversationKey;
            ChatSession repository = this.repository;
            // Routes are checked in a fixed order: group before address, and address before
            // peerId. A Chat with several of them set is always sent by group.
            if (group != null) {
                o = repository.sendGroupText(group, str, members);
            } else if (addr != null) {
                // A null result means the stored address could not be parsed. The throw below is
                // caught and becomes a failure Result, so nothing is sent.
                ContactCard card = WireCodec2.parseContactLink(addr);
                if (card == null) {
                    throw new IllegalStateException("this conversation's address is unreadable");
                }
                o = repository.sendToAddress(card, str);
            } else {
                // With no group, no address and no peerId, the MissingStateException also ends up
                // as a failure Result.
                Long peer = conversationRef.peerId;
                if (peer == null) {
                    throw new MissingStateException();
                }
                // fetchLinkPreview runs before sendMessage. If it throws, no message is sent and
                // the caller receives that exception as a failure.
                o = repository.sendMessage(peer, str,
                        MessengerViewModel.fetchLinkPreview(manager, str), options);
            }
        } catch (Throwable th) {
            // All three failures are caught and returned wrapped in Result instead of being
            // thrown.
            o = ResultKt.createFailure(th);
        }
        return KotlinResults.boxResult(o);
    }
}
