/*
 * Builds a new SignedIn state from the current one: the group list is replaced by the stored list
 * and, if a chat is open, that chat's group is replaced. The new group is the first listed group
 * whose id equals groupId, and the old group is kept when none matches. With no chat open, the
 * open chat stays null, but the group list is still replaced.
 */
package app.chat;

import app.messaging.Group;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;

/** Replaces the group list and re-selects the open chat's group by id. */
public final class MemberSelectionUpdate implements Function1 {
    public final int variant;
    public final List groups;
    public final String groupId;

    /**
     * Takes groupId before groups, the reverse of the field order, so callers must pass arguments
     * in this order.
     */
    public MemberSelectionUpdate(int variant, String groupId, List groups) {
        this.variant = variant;
        this.groups = groups;
        this.groupId = groupId;
    }

    @Override
    public final Object invoke(Object state) {
        // Both variants do the same lookup and state update. They differ only in the final mask
        // passed to SignedIn.copy (33554367 against 33554239).
        switch (this.variant) {
            // Any variant other than 0 goes to the default branch.
            case 0:
                {
                    SignedIn current = (SignedIn) state;
                    Chat openChat = current.openChat;
                    List groups = this.groups;
                    Object match = null;
                    Chat updatedChat;
                    if (openChat != null) {
                        // A linear search in list order, so when ids repeat, the earliest matching
                        // group wins.
                        Iterator iterator = groups.iterator();
                        while (iterator.hasNext()) {
                            Object candidate = iterator.next();
                            // Compares the candidate's id against groupId, so a null groupId never
                            // matches and the chat keeps its old group, while a group with a null
                            // id would throw.
                            if (((Group) candidate).id.equals(this.groupId)) {
                                match = candidate;
                                break;
                            }
                        }
                        Group group = (Group) match;
                        // Example: with groupId "g2" and groups [g1, g2], the open chat gets g2.
                        // With groupId "g9" it keeps openChat.group.
                        updatedChat = Chat.copy$default(openChat, null, group == null ? openChat.group : group, null, null, null, null, null, false, 0, 0L, null,
                                false, 65519);
                    } else {
                        updatedChat = null;
                    }
                    // The stored groups are passed in even when no chat is open, so the list
                    // update never depends on a match.
                    return SignedIn.copy(current, null, null, null, null, null, null, false, null, null, null, null, false, groups, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, updatedChat, false, null, null, false, false, null, null, null, null, null, null,
                            null, null, null, null, null, null, false, -262145, 33554367);
                }
            default:
                {
                    SignedIn current = (SignedIn) state;
                    Chat openChat = current.openChat;
                    List groups = this.groups;
                    Object match = null;
                    Chat updatedChat;
                    if (openChat != null) {
                        Iterator iterator = groups.iterator();
                        while (iterator.hasNext()) {
                            Object candidate = iterator.next();
                            if (((Group) candidate).id.equals(this.groupId)) {
                                match = candidate;
                                break;
                            }
                        }
                        // Same search and fallback as variant 0: no match leaves the old group in
                        // place.
                        Group group = (Group) match;
                        updatedChat = Chat.copy$default(openChat, null, group == null ? openChat.group : group, null, null, null, null, null, false, 0, 0L, null,
                                false, 65519);
                    } else {
                        updatedChat = null;
                    }
                    return SignedIn.copy(current, null, null, null, null, null, null, false, null, null, null, null, false, groups, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, updatedChat, false, null, null, false, false, null, null, null, null, null, null,
                            null, null, null, null, null, null, false, -262145, 33554239);
                }
        }
    }
}
