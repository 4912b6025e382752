/*
 * Implements one Function1 whose body is picked by kind, so many different callbacks share a
 * single class with three captured objects. Each case casts the argument and state, second and
 * third to the types it expects, so whoever builds an instance must pair the kind with matching
 * values or the cast fails when invoked. Kinds 1, 2 and 4 to 9 act on Compose semantics, a lazy
 * row or mutable state and return Unit. The others compute a value: a display name for kind 3, a
 * Boolean match for kind 20, a new SignedIn for kinds 11, 13, 15, 17 and 19, and a disposal handle
 * for the default.
 */
package app.chat;

import app.fragment.Strings;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.collections.ArraysKt;
import androidx.lifecycle.ViewModelKt;
import app.util.KotlinResults;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.messaging.AvatarPost;
import app.messaging.Buddy;
import app.messaging.Group;
import app.messaging.Me;
import app.messaging.StoryPosted;
import app.messaging.TextStoryPosted;
import app.model.BlobRef;
import app.model.Card;
import app.model.CallSignal;
import app.model.ContactCard;
import app.model.Story;
import app.model.StorySet;

import io.galretia.messenger.app.MainActivity;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared callback class; {@link #kind} picks which body runs with the captured values.
 */
public final class DispatchLambda implements Function1 {
    /**
     * Selects the case in invoke; values with no case of their own, such as 0, 10, 12, 14, 16 and
     * 18, reach the default body, which expects a lifecycle owner, a WeatherViewModel and a
     * String.
     */
    public final int kind;
    /**
     * The meaning of state, second and third changes with kind; for kind 3, for example, state is
     * the SignedIn state, second a Context and third the name returned for the signed-in user.
     */
    public final Object state;
    public final Object second;
    public final Object third;

    public DispatchLambda(Object state, Object second, Object third, int kind) {
        this.kind = kind;
        this.state = state;
        this.second = second;
        this.third = third;
    }

    /**
     * Stores the same four fields as the first constructor; only the argument order differs, and
     * the String argument lands in third.
     */
    public DispatchLambda(Object state, String third, Object second, int kind) {
        this.kind = kind;
        this.state = state;
        this.third = third;
        this.second = second;
    }

    /**
     * Takes the String first and again stores it in third, with state and second following.
     */
    public DispatchLambda(String third, Object state, Object second, int kind) {
        this.kind = kind;
        this.third = third;
        this.state = state;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        // Returned by each case that works only by side effect.
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            // Kind 0, sending the call offer and then the handoff-taken notice, stands in StartTask as
            // a plain lambda now.
            case 1: {
                // Kind 1 builds a card's accessibility text. The design's description comes from
                // CardDesigns.designDescriptions; an unknown design falls back to the entry for
                // "hello", and MapsKt.getValue throws NoSuchElementException if that entry is
                // missing too.
                Intrinsics.checkNotNullParameter((SemanticsPropertyReceiver) obj, "$this$semantics");
                String design = ((Card) this.state).getDesign();
                String str = (String) ((Map) CardDesigns.designDescriptions).get(design);
                if (str == null) {
                    str = (String) MapsKt.getValue((Map) CardDesigns.designDescriptions, "hello");
                }
                // second is an optional action hint; null gives the default double-tap text.
                String str2 = (String) this.second;
                if (str2 == null) {
                    str2 = "Double tap to open.";
                }
                // Example: third "Birthday", second null and a design whose description is D give
                // "Card, Birthday, a drawing of D. Double tap to open."
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) obj, "Card, " + ((String) this.third) + ", a drawing of " + str + ". " + str2);
                return unit;
            }
            case 2: {
                // Kind 2 fills a horizontal lazy list with one item per buddy.
                LazyListScope LazyRow = (LazyListScope) obj;
                Intrinsics.checkNotNullParameter(LazyRow, "$this$LazyRow");
                SignedIn signedIn = (SignedIn) this.state;
                // The count is taken from the buddy list at the moment this runs; each item's
                // content is built by BuddyListItemContent from the same SignedIn, the select
                // callback and the view model.
                int size = signedIn.buddies.size();
                MessengerViewModel messengerViewModel = (MessengerViewModel) this.third;
                Function1 onSelect = (Function1) this.second;
                BuddyListItemContent content = new BuddyListItemContent(signedIn, onSelect, messengerViewModel);
                // No key is given and the content-type function returns null for every index, so
                // items are keyed by their position.
                LazyRow.items(size, null, (Function1) index -> null, (kotlin.jvm.functions.Function4) ComposableLambdaKt.composableLambdaInstance(-1303710100, true, content));
                return unit;
            }
            case 3: {
                // Kind 3 maps a user id to a name; obj must be a non-null Long, since it is
                // unboxed on the next line.
                Long id = (Long) obj;
                long j = id;
                SignedIn signedIn = (SignedIn) this.state;
                // The signed-in user's own id returns third directly, without searching the buddy
                // list.
                if (j != signedIn.userId) {
                    Buddy buddy = null;
                    // Linear search that stops at the first buddy with a matching id.
                    Iterator it = signedIn.buddies.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (((Buddy) next).userId == j) {
                            buddy = (Buddy) next;
                            break;
                        }
                    }
                    if (buddy != null) {
                        String name = buddy.displayName;
                        // A blank display name falls back to the handle; only a null handle, or no
                        // matching buddy, reaches the resource fallback.
                        if (StringsKt.isBlank(name)) {
                            name = buddy.handle;
                        }
                        if (name != null) {
                            return name;
                        }
                    }
                    // Example: id 42 with no matching buddy gives user_fallback_name formatted
                    // with 42.
                    String string = ((Context) this.second).getString(app.R.string.user_fallback_name, id);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    return string;
                }
                return (String) this.third;
            }
            case 4: {
                // Kind 4: the typed text is written to the MutableState in third before any lookup
                // state is touched.
                String val = (String) obj;
                Intrinsics.checkNotNullParameter(val, "it");
                ((MutableState) this.third).setValue(val);
                SignedIn signedIn2 = (SignedIn) this.state;
                // clearLookup is called only when a found user or a miss is held, so typing after
                // a lookup discards that earlier result.
                if (signedIn2.lookedUp != null || signedIn2.lookupMiss != null) {
                    ((MessengerViewModel) this.second).clearLookup();
                }
                return unit;
            }
            case 5: {
                // Kind 5 ignores obj and forwards the captured buddy's id together with third to
                // onBuddyTapped.
                long buddyId = ((Buddy) this.second).userId;
                ((MessengerViewModel) this.state).onBuddyTapped(buddyId, (String) this.third);
                return unit;
            }
            case 6: {
                Buddy buddy = (Buddy) obj;
                Intrinsics.checkNotNullParameter(buddy, "buddy");
                MutableState status = (MutableState) this.third;
                // Kind 6 sets the sending status at once, before the coroutine is launched.
                status.setValue("Sending\u2026");
                String peerName = buddy.displayName;
                // Same naming rule as kind 3: a blank display name is replaced by the handle.
                if (StringsKt.isBlank(peerName)) {
                    peerName = buddy.handle;
                }
                // The setter wrapping status is handed to the sender, which is how the coroutine
                // can write back to the same state.
                TextInputSetter r9 = new TextInputSetter(status, 15);
                MessengerViewModel messengerViewModel = (MessengerViewModel) this.state;
                Site site = (Site) this.second;
                // Launched in the view model's scope, so the send is cancelled if the view model
                // is cleared before it finishes.
                CoroutineScope scope = ViewModelKt.getViewModelScope(messengerViewModel);
                long j2 = buddy.userId;
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LinkPreviewSender(messengerViewModel, r9, j2, site,
                        peerName, null));
                return unit;
            }
            case 7: {
                Intrinsics.checkNotNullParameter((SemanticsPropertyReceiver) obj, "$this$semantics");
                // Kind 7: areEqual accepts nulls, so two null strings also count as the user's
                // answer.
                boolean isAnswer = Intrinsics.areEqual((String) this.third, (String) this.state);
                String label = (String) this.second;
                // Example: label "Blue" with third equal to state gives "Blue, your answer";
                // otherwise just "Blue".
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) obj, isAnswer ? Strings.concat(label, ", your answer") : label);
                return unit;
            }
            case 8: {
                Uri uri = (Uri) obj;
                // Kind 8: a null uri leaves the pending file unchanged.
                if (uri != null) {
                    Context context = (Context) this.state;
                    Intrinsics.checkNotNullParameter(context, "context");
                    String strQueryDisplayName = null;
                    try {
                        // Asks the content resolver for the single display-name column; a null
                        // cursor, an empty result, a missing column or a null value all leave the
                        // name null.
                        Cursor cursorQuery = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                        if (cursorQuery != null) {
                            String name;
                            try {
                                if (cursorQuery.moveToFirst()) {
                                    int columnIndex = cursorQuery.getColumnIndex("_display_name");
                                    name = columnIndex >= 0 && !cursorQuery.isNull(columnIndex) ? cursorQuery.getString(columnIndex) : null;
                                } else {
                                    name = null;
                                }
                            } catch (Throwable th) {
                                // The cursor is closed on both the normal and the failing path
                                // before the name is used.
                                CloseableKt.closeFinally(cursorQuery, th);
                                throw th;
                            }
                            CloseableKt.closeFinally(cursorQuery, null);
                            strQueryDisplayName = name;
                        }
                    } catch (Exception unused) {
                    }
                    // Any Exception from the query is swallowed above, so a provider error ends
                    // the same way as a missing name: the fallback in third is used.
                    if (strQueryDisplayName == null) {
                        strQueryDisplayName = (String) this.third;
                    }
                    // The chosen file and its name are published together through the MutableState
                    // in second.
                    PendingFile pendingFile = new PendingFile(uri, strQueryDisplayName);
                    ((MutableState) this.second).setValue(pendingFile);
                }
                return unit;
            }
            case 9: {
                Context context = (Context) this.second;
                Uri uri2 = (Uri) obj;
                // Take the pending bytes and clear them first, so none are left over for a later save.
                byte[] pending = (byte[]) ((MutableState) this.state).getValue();
                ((MutableState) this.state).setValue(null);
                // Kind 9: nothing is written and no message is set when there is no target uri or
                // no pending bytes; the bytes are cleared either way.
                if (uri2 == null || pending == null) return unit;

                Object result;
                try {
                    OutputStream out = context.getContentResolver().openOutputStream(uri2);
                    // A null stream is turned into an exception so it follows the same failure
                    // path as a write error.
                    if (out == null) throw new IllegalStateException("nothing to write to");
                    try {
                        // On a write error the stream is closed first and the error rethrown to
                        // the outer catch.
                        out.write(pending);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(out, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(out, null);
                    result = unit;
                } catch (Throwable th3) {
                    // Every Throwable, not only IOException, is stored as a failed Result instead
                    // of propagating, so a failed save ends in a message.
                    result = ResultKt.createFailure(th3);
                }
                // The message in third is backup_saved, or backup_save_failed formatted with the
                // exception's message, which may itself be null.
                Throwable errf = KotlinResults.exceptionOrNull(result);
                ((MutableState) this.third).setValue(errf == null
                        ? context.getString(app.R.string.backup_saved)
                        : context.getString(app.R.string.backup_save_failed, errf.getMessage()));
                return unit;
            }
            case 11: {
                SignedIn s = (SignedIn) obj;
                Intrinsics.checkNotNullParameter(s, "state");
                // Kind 11 reducer: when the open chat shows threadId, its messages are reloaded
                // from the ChatSession; another open chat, or none, is passed through unchanged.
                Chat chat = s.openChat;
                if (chat != null) {
                    String threadId = (String) this.state;
                    if (Intrinsics.areEqual(chat.threadId, threadId)) {
                        chat = Chat.copy$default(chat, ((ChatSession) this.second).getThreadMessages(threadId), null, null, null, null, null, null, false, 0, 0L, null, false,
                                65531);
                    }
                }
                // Builds the new state from s with the updated chat and with third passed in as
                // well.
                return SignedIn.copy(s, null, null, null, null, null, null, false, null, null, null, null, false, null,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, chat, false, (String) this.third, null, false, false, null, null, null, null,
                        null, null, null, null, null, null, null, null, false, -1, 33554111);
            }
            case 13: {
                SignedIn s3 = (SignedIn) obj;
                Intrinsics.checkNotNullParameter(s3, "it");
                // Kind 13 reducer opens the chat for a contact card on thread third.
                ContactCard contactCard = (ContactCard) this.state;
                // The address fills the slot where a group chat (MessengerViewModel.openGroupChat,
                // once case 12) puts the group name, as well as the address slot.
                String addr = contactCard.address();
                ChatSession chatSession38 = (ChatSession) this.second;
                String threadId = (String) this.third;
                // The stored messages and stored mid for the thread are read from the session when
                // the chat opens.
                ArrayList messages = chatSession38.getThreadMessages(threadId);
                String address = contactCard.address();
                String storedMid = chatSession38.getStoredMid(threadId);
                Chat chat3 = new Chat(threadId, addr, messages, null, null, address, storedMid, null, null, null, false, 0, 0L, null, false,
                        65432);
                // threadId is removed from the unread set; minus gives an equal set if the thread
                // was not unread.
                return SignedIn.copy(s3, null, null, null, null, null, null, false, null, null, null, null, false, null,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, SetsKt.minus(s3.unread, threadId), chat3, false, null, null, false, false, null, null, null,
                        null, null, null, null, null, null, null, null, null, false, -1, 33554079);
            }
            case 15: {
                SignedIn s5 = (SignedIn) obj;
                // Kind 15 reducer: a null list in state keeps the current stories.
                List list = (List) this.state;
                if (list == null) {
                    list = s5.stories;
                }
                String message_out = null;
                // second holds either a StoryChange or a failure; a non-null throwable sets the
                // error text from describeError instead.
                Throwable errz = KotlinResults.exceptionOrNull(this.second);
                if (errz == null) {
                    StoryChange storyChange = (StoryChange) this.second;
                    Intrinsics.checkNotNullParameter(storyChange, "change");
                    int i8 = storyChange.reached;
                    int i9 = storyChange.missed;
                    int i10 = i8 + i9;
                    if (i9 != 0) {
                        // Example: reached 3, missed 2 gives "Changed here. 2 of 5 could not be
                        // reached right now, …"; with missed 0 no such message is made.
                        message_out = Strings.concat("Changed here. ", i9, " of ", i10,
                                " could not be reached right now, so they still see the old words.");
                    }
                    // When the story was not posted with its audience kept, the audience note is
                    // added, joined to any earlier message by a space; filterNotNull drops a null
                    // first part, so the note can stand alone.
                    if (!storyChange.asPosted) {
                        message_out = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{message_out,
                                "It went to your story audience as it is now, since this story was posted before the app kept who it went to."}),
                                " ", "", "", -1, "...", null);
                    }
                } else {
                    message_out = ((MessengerViewModel) this.third).describeError(errz);
                }
                // message_out is null when no one was missed and the story was posted with its
                // audience kept.
                return SignedIn.copy(s5, null, null, null, null, null, null, false, null, null, null, null, false, null,
                        null, null, null, null, null, null, null, list, null, null, null, null, null, null, null,
                        null, null, null, null, null, false, message_out, null, false, false, null, null, null, null, null,
                        null, null, null, null, null, null, null, false, -67108865, 33554047);
            }
            case 17: {
                SignedIn s7 = (SignedIn) obj;
                // Kind 17 reducer: the stories are replaced by the session's sorted entries.
                List value = ((ChatSession) this.state).getSortedEntries();
                StoryPosted storyPosted = (StoryPosted) this.second;
                // A partial-delivery message is made only when some recipients were missed;
                // example: reached 4, missed 1 formats story_partial with 4 and 5.
                String string2 = storyPosted.missed == 0 ? null : ((MessengerViewModel) this.third).getString(app.R.string.story_partial,
                        new Object[]{storyPosted.reached, storyPosted.reached + storyPosted.missed});
                return SignedIn.copy(s7, null, null, null, null, null, null, false, null, null, null, null, false, null,
                        null, null, null, null, null, null, null, value, null, null, null, null, null, null, null,
                        null, null, null, null, null, false, string2, null, false, false, null, null, null, null, null,
                        null, null, null, null, null, null, null, false, -67108865, 33554047);
            }
            // Case 18 (the stories after a text story was posted) moved to ChatUiEffect.ToggleMode.
            case 19: {
                SignedIn s9 = (SignedIn) obj;
                AvatarPost avatarPost = (AvatarPost) this.state;
                // Kind 19 reducer stores the posted avatar's reference in the state.
                BlobRef blobRef = avatarPost.ref;
                int i15 = avatarPost.missed;
                // Example: missed 2 and a third list of 6 format avatar_partial with 2 and 6;
                // missed 0 or less gives no message.
                String string3 = i15 <= 0 ? null : ((MessengerViewModel) this.second).getString(app.R.string.avatar_partial, new Object[]{i15, ((List) this.third).size()});
                return SignedIn.copy(s9, null, null, null, null, null, null, false, null, null, null, null, false, null,
                        null, null, null, null, null, null, blobRef, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, false, string3, null, false, false, null, null, null, null, null,
                        null, null, null, null, null, null, null, false, -33554433, 33554047);
            }
            case 20: {
                // Kind 20 predicate returning a boxed Boolean: only stories written by the
                // session's own user can match.
                Story held = (Story) obj;
                Intrinsics.checkNotNullParameter(held, "held");
                boolean z = false;
                long selfId = ((ChatSession) this.state).selfId;
                if (held.authorId == selfId) {
                    String str6 = (String) this.third;
                    boolean same;
                    // With a set id in third, the held story matches by its set, and a story with
                    // no set never matches; without one, the match is by story id against second.
                    if (str6 != null) {
                        StorySet storySet = held.set;
                        same = Intrinsics.areEqual(storySet != null ? storySet.storySetId : null, str6);
                    } else {
                        same = Intrinsics.areEqual(held.id, ((Story) this.second).id);
                    }
                    if (same) {
                        z = true;
                    }
                }
                return z;
            }
            default: {
                // Runs for kind 21 and every other unlisted value. The observer is added through
                // the owner's lifecycle, and disposal removes the same observer from it.
                Intrinsics.checkNotNullParameter((DisposableEffectScope) obj, "$this$DisposableEffect");
                // A fresh observer is built each time the effect starts, tied to the
                // WeatherViewModel in second and the String in third.
                LifecycleObserver observer = new LifecycleObserver((WeatherViewModel) this.second, 1, (String) this.third);
                androidx.lifecycle.LifecycleOwner owner = (androidx.lifecycle.LifecycleOwner) this.state;
                owner.getLifecycle().addObserver(observer);
                return (androidx.compose.runtime.DisposableEffectResult) () -> owner.getLifecycle().removeObserver(observer);
            }
        }
    }
}
