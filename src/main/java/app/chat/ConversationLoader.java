package app.chat;

import java.util.ArrayList;

import app.messaging.Group;
import app.model.ContactCard;
import app.model.Reference;
import app.model.WireCodec;

public final class ConversationLoader extends f2.i_2 implements m2.e_2 {
    public final Chat conversationRef;
    public final ChatSession repository;
    public final String conversationKey;
    public final java.util.ArrayList members;
    public final ChatViewModel manager;
    public final Reference options;

    public ConversationLoader(Chat conversationRef, ChatSession repository,
            String conversationKey, java.util.ArrayList members,
            ChatViewModel manager, Reference options, d2.c_2 c) {
        super(2, c);
        this.conversationRef = conversationRef;
        this.repository = repository;
        this.conversationKey = conversationKey;
        this.members = members;
        this.manager = manager;
        this.options = options;
    }

    @Override
    public final Object g(Object p1, Object p2) {
        w2.t_2 scope = (w2.t_2) p1;
        return ((ConversationLoader) k((d2.c_2) p2, scope))
                .m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object value) {
        ConversationLoader cont = new ConversationLoader(conversationRef, repository,
                conversationKey, members, manager, options, continuation);
        cont.input = value;
        return cont;
    }

    public Object input;

    @Override
    public final Object m(Object $result) {
        w2.t_2 scope = (w2.t_2) input;
        Z1.k_2.R($result);
        Chat conversationRef = this.conversationRef;
        java.util.ArrayList members = this.members;
        ChatViewModel manager = this.manager;
        Reference options = this.options;
        Object o;
        try {
            Group group = conversationRef.group;
            String addr = conversationRef.address;
            String str = this.conversationKey;
            ChatSession repository = this.repository;
            // Exactly one path runs, in priority order: group, then address, then peerId. A chat
            // with a group ignores its address and peer.
            if (group != null) {
                o = repository.createGroup(group, str, members);
            } else if (addr != null) {
                ContactCard card = WireCodec.parseContactLink(addr);
                // An address that parseContactLink cannot read fails here; it does not fall
                // through to peerId.
                if (card == null) {
                    throw new IllegalStateException("this conversation's address is unreadable");
                }
                o = repository.sendToAddress(card, str);
            } else {
                Long peer = conversationRef.peerId;
                // With no group, address or peer there is no target, so this raises
                // MissingStateException.
                if (peer == null) {
                    throw new MissingStateException();
                }
                // Only this peer path fetches a link preview for the text before sending.
                o = ChatSession.sendMessage(repository, peer, str,
                        ChatViewModel.fetchLinkPreview(manager, str), options, 8);
            }
        } catch (Throwable th) {
            // All three failures are caught and returned wrapped in Z1.j_2 instead of being
            // thrown.
            o = Z1.k_2.r(th);
        }
        return new Z1.j_2(o);
    }
}
