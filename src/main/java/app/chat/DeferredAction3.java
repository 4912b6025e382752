/*
 * Deferred action with no arguments whose kind picks one of three chat-screen effects, and whose
 * three Object slots change roles with the kind. Kind 0 reports a formatted date or falls back to
 * a plain callback. Kind 1 adds or removes one buddy in a story audience and hands the new
 * audience to the view model. Any other kind asks the view model to change one member of a group.
 * The boolean sets the direction for kinds 1 and 2, and decides whether kind 0 tries the date at
 * all.
 */
package app.chat;

import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.messaging.Buddy;
import app.messaging.Group;
import java.util.Set;

public final class DeferredAction3 implements Function0 {
    public final int kind;
    public final boolean flag;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Arguments come in the order kind, first, second, third, flag, which differs from the field
     * order. Callers must put in each slot the object the chosen kind casts it to, or the cast
     * below fails at runtime.
     */
    public DeferredAction3(int i, Object obj, Object obj2, Object obj3, boolean z) {
        this.kind = i;
        this.flag = z;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Unit unit = Unit.INSTANCE;
                boolean z = this.flag;
                Object obj = this.third;
                Object obj2 = this.second;
                Object obj3 = this.first;
                // The date path needs both the flag and a non-null Long in first. A null Long with
                // the flag set still falls through to the Function0 in third.
                if (z) {
                    Long l = (Long) obj3;
                    if (l != null) {
                        Object obj4 = CardDesigns.designMessages;
                        String strFormatDate = CardDesigns.formatDate(l);
                        ((Function1) obj2).invoke(strFormatDate);
                        return unit;
                    }
                }
                ((Function0) obj).invoke();
                return unit;
            }
            case 1: {
                Unit unit2 = Unit.INSTANCE;
                Buddy buddy = (Buddy) this.second;
                StoryAudience audience = (StoryAudience) this.first;
                long j = buddy.userId;
                // The set is replaced, not changed in place. True adds the buddy's id, with no
                // effect if it is already there, and false removes it, with no effect if it is
                // absent. For ids {1, 2} and buddy 3 this gives {1, 2, 3} or {1, 2}.
                Set set = this.flag ? SetsKt.plus(audience.userIds, Long.valueOf(j)) : SetsKt.minus(audience.userIds, Long.valueOf(j));
                PrivacyLevel mode = audience.mode;
                // The privacy mode carries over unchanged; only the id set is new.
                StoryAudience updatedAudience = new StoryAudience(mode, set);
                ((MessengerViewModel) this.third).receiveEvent(updatedAudience);
                return unit2;
            }
            default: {
                Unit unit3 = Unit.INSTANCE;
                List empty = CollectionsKt.emptyList();
                MessengerViewModel messengerViewModel = (MessengerViewModel) this.first;
                Group group = (Group) this.second;
                Buddy member = (Buddy) this.third;
                String groupId = group.id;
                long userId = member.userId;
                // The member's id goes in the third argument when the flag is set and in the
                // second otherwise, with an empty list in the other slot, so one call touches only
                // this member.
                if (this.flag) {
                    messengerViewModel.updateGroupMembers(groupId, empty, SetsKt.setOf(userId));
                } else {
                    messengerViewModel.updateGroupMembers(groupId, SetsKt.setOf(userId), empty);
                }
                return unit3;
            }
        }
    }
}
