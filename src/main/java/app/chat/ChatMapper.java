/*
 * Bundles several mapping functions behind one Function1, chosen by kind at construction, and each
 * one uses the captured long and value together with invoke's argument. invoke casts both its
 * argument and value to the types the chosen case expects, so a mismatched pairing throws
 * ClassCastException only when the function is called. Kinds 0 to 3 label a user, add a call-key
 * review to signed-in state, rewrite wallet state and test a story; every other kind applies an
 * Rsvp to a CallState.
 */
package app.chat;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.model.CallState;
import app.model.Rsvp;
import app.model.Story;
import app.model.StorySet;
import app.model.Unpost;
import app.model.WireCodec2;
import app.messaging.AccountSession;
import app.messaging.TrustLogVerifier;
import java.util.List;

public final class ChatMapper implements Function1 {
    public final int kind;
    public final Object value;
    public final long threadId;

    /**
     * value must suit kind: a Function1 for 0, a MessengerViewModel for 1, a List for 2, an Unpost
     * for 3 and an Rsvp for anything else.
     */
    public ChatMapper(int kind, long threadId, Object value) {
        this.kind = kind;
        this.threadId = threadId;
        this.value = value;
    }

    /**
     * Shortcut for kind 1, where value must be the MessengerViewModel.
     */
    public ChatMapper(MessengerViewModel viewModel, long threadId) {
        this.kind = 1;
        this.value = viewModel;
        this.threadId = threadId;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean matches = false;
        String text = null;
        long id3 = this.threadId;
        Object obj3 = this.value;
        switch(this.kind) {
            case 0: {
                Long userId = (Long)obj;
                // The current user's own id maps to "you". Every other id goes to the Function1 held
                // in value.
                return userId.longValue() == id3 ? "you" : (CharSequence)((Function1)obj3).invoke(userId);
            }
            case 1: {
                SignedIn it = (SignedIn)obj;
                Object[] args = new Object[0];
                List memberDisplay = MessengerViewModel.EmptyList;
                MessengerViewModel viewModel = (MessengerViewModel)obj3;
                String title = viewModel.getString(app.R.string.call_keys_changed, args);
                long userId = this.threadId;
                String displayName = viewModel.displayNameFor(it, userId);
                ChatSession account = viewModel.account;
                // Each link from account to messageSender to trustLog may be null; if any of them
                // is, text stays null and the review carries no safety code.
                if (account != null) {
                    AccountSession messageSender = account.messageSender;
                    if (messageSender != null) {
                        TrustLogVerifier sessions = messageSender.trustLog;
                        if (sessions != null) {
                            text = sessions.safetyCode(userId);
                        }
                    }
                }
                // Builds a new SignedIn from it that carries the title and a CallKeyReview for the
                // captured id, holding its display name, the safety code and false.
                return SignedIn.copy(it, null, null, null, null, null, null, false, null, null, null, null, false,
                        null, null, null, null, null, null, null, null, null, null, null, null, null,
                        new CallKeyReview(userId, displayName, text, false), null, null, null, null, null, null, null,
                        false, title, null, false, false, null, null, null, null, null, null, null, null, null, null,
                        null, null, false, 1073741823, 33554175);
            }
            case 2: {
                return WalletState.copy$default((WalletState)obj, false, null, id3, (List)obj3, null, false, null, null, 147);
            }
            case 3: {
                Story story = (Story)obj;
                Intrinsics.checkNotNullParameter(story, "held");
                // A story matches only when its author is the captured id, and then either by
                // story id or, when the Unpost has a set id, by the story's set id. For example,
                // with author 7, different ids, setId "s" and story.set.storySetId "s", the result
                // is true; when story.set is null, null is compared with "s" and the result is
                // false.
                if (story.authorId == id3) {
                    Unpost unpost = (Unpost)obj3;
                    String storyId = unpost.storyId;
                    if (!Intrinsics.areEqual(story.id, storyId)) {
                        String setId = unpost.setId;
                        if (setId != null) {
                            StorySet set = story.set;
                            if (Intrinsics.areEqual(set != null ? set.storySetId : text, setId)) {
                                matches = true;
                            }
                        }
                    } else {
                        matches = true;
                    }
                }
                return matches;
            }
            // Reached for every kind other than 0 to 3, including negative values.
            default: {
                CallState call = (CallState)obj;
                Intrinsics.checkNotNullParameter(call, "it");
                return WireCodec2.applyRsvp(call, id3, (Rsvp)obj3);
            }
        }
    }
}
