/*
 * Runs one of five click actions, picked by kind, and returns Unit. Each constructor fixes kind
 * and spreads its arguments over the same generic fields with different roles, and invoke casts
 * them back according to kind. The actions read and update Compose state, and most hand slower
 * work to coroutines, so invoke returns before playback, sending, invite handling or publishing
 * has finished. Only the bridge action saves its result before returning, through
 * BridgeStore.addLine. The opening action is worked out entirely here, from the current path, the
 * book's openings and the tapped move.
 */
package app.chat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.games.OpeningBook;
import app.model.BlobRef;
import app.model.Reference;
import tictactoe.GameType;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

/**
 * Click handlers chosen by [kind]: audio play/stop, sending a message,
 * stepping through game openings, accepting an offered bridge line and
 * publishing a pending image.
 */
public final class MultiTask implements kotlin.jvm.functions.Function0 {
    /**
     * The kinds are 0 audio, 1 send, 2 opening step and 3 bridge offer. Kind 4, set only by the
     * first constructor, runs the default publish branch.
     */
    public final int kind;
    /**
     * source, payload, extra, subject and target change meaning with kind, and the constructors
     * below show each mapping.
     */
    public final Object source;
    public final Object payload;
    public final MutableState state;
    public final Object extra;
    public final Object subject;
    public final Object target;

    /**
     * For kind 4, members lands in source and text in payload, which is where the default branch
     * reads them.
     */
    public MultiTask(MessengerViewModel viewModel, MutableState caption, MutableState visibility, MutableState members, MutableState text, MutableState destination) {
        this.kind = 4;
        this.subject = viewModel;
        this.state = caption;
        this.extra = visibility;
        this.source = members;
        this.payload = text;
        this.target = destination;
    }

    public MultiTask(MessengerViewModel viewModel, kotlin.jvm.functions.Function1 onTextChange, MutableState mentions, List buddies, MutableState text, MutableState replyTo) {
        this.kind = 1;
        this.subject = viewModel;
        this.source = onTextChange;
        this.state = mentions;
        this.payload = buddies;
        this.extra = text;
        this.target = replyTo;
    }

    /**
     * viewModel may be null. Kind 3 then skips the invite coroutine but still clears the error and
     * bumps the counter.
     */
    public MultiTask(BridgeStore store, BridgeOfferView offer, MessengerViewModel viewModel, Context context, MutableState error, MutableIntState counter) {
        this.kind = 3;
        this.source = store;
        this.payload = offer;
        this.subject = viewModel;
        this.extra = context;
        this.state = error;
        this.target = counter;
    }

    public MultiTask(AudioPlayer player, kotlinx.coroutines.CoroutineScope scope, MutableState playing, MutableState loading, MessengerViewModel viewModel, BlobRef attachment) {
        this.kind = 0;
        this.source = player;
        this.payload = scope;
        this.state = playing;
        this.extra = loading;
        this.subject = viewModel;
        this.target = attachment;
    }

    /**
     * move may be null, and kind 2 then does nothing.
     */
    public MultiTask(String move, List moves, OpeningBook book, kotlin.jvm.functions.Function1 onOpening, MutableState path, MutableState choices) {
        this.kind = 2;
        this.source = move;
        this.payload = moves;
        this.subject = book;
        this.target = onOpening;
        this.state = path;
        this.extra = choices;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    MutableState playing = this.state;
                    // playing must hold a non-null Boolean, since it is unboxed here.
                    boolean value = (Boolean) playing.getValue();
                    AudioPlayer player = (AudioPlayer) this.source;
                    if (value) {
                        // While playing, a tap stops the player synchronously and marks playback
                        // off.
                        player.stop();
                        playing.setValue(Boolean.FALSE);
                    } else {
                        MutableState loading = (MutableState) this.extra;
                        // Otherwise loading turns on before the job is launched. This branch never
                        // clears it; the job receives loading and playing along with the player.
                        loading.setValue(Boolean.TRUE);
                        MessengerViewModel viewModel = (MessengerViewModel) this.subject;
                        BlobRef attachment = (BlobRef) this.target;
                        PlayAudioJob job = new PlayAudioJob(viewModel, attachment, loading, player, playing, null);
                        kotlinx.coroutines.BuildersKt.launch((kotlinx.coroutines.CoroutineScope) this.payload, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, job);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    MutableState mentions = this.state;
                    // mentions holds user ids as numbers. Each id is turned into "@name" through
                    // CallPanels.getBuddyName against the buddy list.
                    Iterable mentioned = (Iterable) (Set) mentions.getValue();
                    ArrayList arrayList = new ArrayList<>();
                    Iterator iterator = mentioned.iterator();
                    MutableState text = (MutableState) this.extra;
                    // Keep only mentions whose "@name" still appears in the text.
                    while (iterator.hasNext()) {
                        Object obj = iterator.next();
                        long longValue = ((Number) obj).longValue();
                        String str = "@" + CallPanels.getBuddyName(longValue, (List) this.payload);
                        // The test is a case-sensitive substring match. With text "hi @abc", a
                        // mention named ab is kept because "@ab" occurs inside "@abc".
                        if (kotlin.text.StringsKt.contains((String) text.getValue(), str, false)) {
                            arrayList.add(obj);
                        }
                    }
                    int iSizeOf = kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10);
                    ArrayList arrayList2 = new ArrayList<>(iSizeOf);
                    // The kept ids are copied into boxed Long values for the send job.
                    for (Number number : (ArrayList<Number>) arrayList) {
                        arrayList2.add(Long.valueOf(number.longValue()));
                    }
                    MutableState replyTo = (MutableState) this.target;
                    ChatEntry messageLine = (ChatEntry) replyTo.getValue();
                    Reference reference;
                    // A reference is built only when a reply target exists and has an id. Its
                    // preview is the first 140 characters of describe(), so a 300-character
                    // description is cut to 140.
                    if (messageLine != null) {
                        String messageId = messageLine.id;
                        if (messageId != null) {
                            String preview = kotlin.text.StringsKt.take(messageLine.describe(), 140);
                            long author = messageLine.author;
                            reference = new Reference(author, messageId, preview);
                        } else {
                            reference = null;
                        }
                    } else {
                        reference = null;
                    }
                    // The text is read before the fields are cleared, so the job gets what was
                    // typed at the tap.
                    String message = (String) text.getValue();
                    MessengerViewModel messengerViewModel = (MessengerViewModel) this.subject;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "text");
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(messengerViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                            new ItemSyncer(messengerViewModel, message, arrayList2, reference, null));
                    // Reply, text and mentions are cleared right after launch, whatever the send's
                    // outcome. The text is cleared through the callback, not by setting its state
                    // directly.
                    replyTo.setValue(null);
                    ((kotlin.jvm.functions.Function1) this.source).invoke("");
                    mentions.setValue(kotlin.collections.SetsKt.emptySet());
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    String move = (String) this.source;
                    // An empty moves list also makes the tap do nothing.
                    if (move != null && !((List) this.payload).isEmpty()) {
                        MutableState pathState = this.state;
                        List path = (List) pathState.getValue();
                        OpeningBook book = (OpeningBook) this.subject;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(path, "path");
                        GameType reversi = GameType.REVERSI;
                        ArrayList openings = (ArrayList) book.openings;
                        java.util.List empty = kotlin.collections.CollectionsKt.emptyList();
                        GameType game = (GameType) book.game;
                        Object outcome;
                        resolved: {
                            // Reversi and tic-tac-toe skip path tracking. A move that begins any
                            // opening is reported directly as a match named by the move itself,
                            // and any other move just clears the path.
                            if (game != reversi && game != GameType.TICTACTOE) {
                                // Tapping the move already at the end of the path resets the path
                                // to empty: path [e4] plus e4 gives [].
                                if (!path.isEmpty() && kotlin.jvm.internal.Intrinsics.areEqual(kotlin.collections.CollectionsKt.last(path), move)) {
                                    outcome = new OpeningPath(empty);
                                } else {
                                    List extended = kotlin.collections.CollectionsKt.plus(path, move);
                                    // Openings whose move list starts with the extended path.
                                    ArrayList matching = new ArrayList<>();
                                    for (Object o : openings) {
                                        kotlin.Pair opening = (kotlin.Pair) o;
                                        // Keeps openings whose move list begins with the extended
                                        // path. With openings A = [e4, e5] and B = [e4, c5], path
                                        // [] and move e4 match both.
                                        if (((List) opening.getSecond()).size() >= extended.size()
                                                && kotlin.jvm.internal.Intrinsics.areEqual(((List) opening.getSecond()).subList(0, extended.size()), extended)) {
                                            matching.add(o);
                                        }
                                    }
                                    // When no opening continues the path, the path restarts as
                                    // [move] if some opening begins with move, and is cleared
                                    // otherwise. Path [d4] plus e4 with the openings above gives
                                    // [e4].
                                    if (matching.isEmpty()) {
                                        noRestart: {
                                            if (!openings.isEmpty()) {
                                                Iterator iterator = openings.iterator();
                                                do {
                                                    if (!iterator.hasNext()) {
                                                        break noRestart;
                                                    }
                                                } while (!kotlin.jvm.internal.Intrinsics.areEqual(((List) ((kotlin.Pair) iterator.next()).getSecond()).get(0), move));
                                                List restarted = kotlin.collections.CollectionsKt.listOf(move);
                                                outcome = new OpeningPath(restarted);
                                                break resolved;
                                            }
                                        }
                                        outcome = new OpeningPath(empty);
                                    } else {
                                        ArrayList exact = new ArrayList<>();
                                        for (Object o : matching) {
                                            // exact holds the openings whose whole move list
                                            // equals the extended path.
                                            if (((List) ((kotlin.Pair) o).getSecond()).size() == extended.size()) {
                                                exact.add(o);
                                            }
                                        }
                                        int size = kotlin.collections.CollectionsKt.collectionSizeOrDefault(exact, 10);
                                        ArrayList names = new ArrayList<>(size);
                                        for (kotlin.Pair opening : (ArrayList<kotlin.Pair>) exact) {
                                            names.add((String) opening.getFirst());
                                        }
                                        // The first and third tests both give a match, so one
                                        // exact opening wins even while longer openings share its
                                        // prefix. Several exact openings give a choice list, and
                                        // none keeps the extended path. With A = [e4, e5] and C =
                                        // [e4, e5, Nf3], path [e4] plus e5 matches A. In the
                                        // earlier example, [] plus e4 has no exact opening, so the
                                        // path becomes [e4].
                                        if (names.size() == 1 && matching.size() == 1) {
                                            String name = (String) kotlin.collections.CollectionsKt.single(names);
                                            outcome = new OpeningMatch(name);
                                        } else if (names.size() > 1) {
                                            outcome = new OpeningChoices(names);
                                        } else if (names.size() == 1) {
                                            String name = (String) kotlin.collections.CollectionsKt.single(names);
                                            outcome = new OpeningMatch(name);
                                        } else {
                                            outcome = new OpeningPath(extended);
                                        }
                                    }
                                }
                            } else {
                                noStart: {
                                    if (!openings.isEmpty()) {
                                        Iterator iterator = openings.iterator();
                                        do {
                                            if (!iterator.hasNext()) {
                                                break noStart;
                                            }
                                        } while (!kotlin.jvm.internal.Intrinsics.areEqual(((List) ((kotlin.Pair) iterator.next()).getSecond()).get(0), move));
                                        outcome = new OpeningMatch(move);
                                        break resolved;
                                    }
                                }
                                outcome = new OpeningPath(empty);
                            }
                        }
                        if (outcome instanceof OpeningMatch) {
                            // A match clears the path before passing the name to the callback.
                            pathState.setValue(empty);
                            String name = ((OpeningMatch) outcome).name;
                            ((kotlin.jvm.functions.Function1) this.target).invoke(name);
                        } else if (outcome instanceof OpeningChoices) {
                            // Choices only fill the choices state; the path is left as it was.
                            ArrayList names = ((OpeningChoices) outcome).names;
                            ((MutableState) this.extra).setValue(names);
                        } else {
                            if (!(outcome instanceof OpeningPath)) {
                                throw new kotlin.NoWhenBranchMatchedException();
                            }
                            // Otherwise the path state takes the computed moves, which may be
                            // empty.
                            pathState.setValue(((OpeningPath) outcome).moves);
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 3:
                {
                    BridgeOfferView offer = (BridgeOfferView) this.payload;
                    String line = offer.line;
                    BridgeStore store = (BridgeStore) this.source;
                    String from = offer.fromName;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(from, "from");
                    // addLine runs inline, so the line is saved or rejected before the UI state
                    // below changes.
                    Labeled result = store.addLine(line, from);
                    boolean added = result instanceof AddedBridge;
                    MutableState error = this.state;
                    // A duplicate counts as success: no error is shown, and the invite job runs as
                    // for a new line. Unreadable or full results show a label from getAreaLabel
                    // and launch no job.
                    if (!added && !result.equals(AddBridgeOutcome.Duplicate.INSTANCE)) {
                        error.setValue(ScreenComposables.getAreaLabel((Context) this.extra, result));
                    } else {
                        MessengerViewModel viewModel = (MessengerViewModel) this.subject;
                        if (viewModel != null) {
                            kotlinx.coroutines.CoroutineScope scope = androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel);
                            // BridgeOfferView has no id of its own: the offer is named by the one who made it, and an
                            // accepted offer leaves the held offers as a declined one does.
                            long offerId = offer.fromUser;
                            kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DeclineInviteCoroutine(viewModel, offerId, null));
                        }
                        error.setValue(null);
                    }
                    MutableIntState counter = (MutableIntState) this.target;
                    // The counter rises on every tap, whatever the outcome.
                    counter.setIntValue(counter.getIntValue() + 1);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    // All five state values and the audience are read at tap time, before the
                    // draft check, so they are built even when nothing is published.
                    String caption = (String) this.state.getValue();
                    PrivacyLevel visibility = (PrivacyLevel) ((MutableState) this.extra).getValue();
                    Set members = (Set) ((MutableState) this.source).getValue();
                    StoryAudience audience = new StoryAudience(visibility, members);
                    String text = (String) ((MutableState) this.payload).getValue();
                    String destination = (String) ((MutableState) this.target).getValue();
                    MessengerViewModel viewModel = (MessengerViewModel) this.subject;
                    SignedIn chatState = viewModel.currentState();
                    // Publishing happens only while a picked photo or video waits as the story
                    // draft; otherwise the tap does nothing.
                    if (chatState != null) {
                        // The local image keeps the draft after ChatEvent(9) lets it go from the
                        // state, so the bytes, type and size below still come from the picked
                        // media.
                        StoryDraft image = chatState.storyDraft;
                        if (image != null) {
                            // ChatEvent(9) (the draft let go) is applied before the publish job is launched.
                            viewModel.reduceState(new ChatEvent(9));
                            // A caption or text that StringsKt.isBlank accepts goes out as null.
                            String captionOrNull = caption != null && !kotlin.text.StringsKt.isBlank(caption) ? caption : null;
                            String textOrNull = text != null && !kotlin.text.StringsKt.isBlank(text) ? text : null;
                            byte[] data = image.bytes;
                            String mimeType = image.mimeType;
                            // The publish job runs on the view model's scope, so it is bound to
                            // the view model's lifetime rather than to the screen.
                            kotlinx.coroutines.CoroutineScope scope = androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel);
                            int width = image.width;
                            int height = image.height;
                            double aspect = image.duration;
                            kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PublishJob(viewModel, destination, data, mimeType, width, height,
                                    captionOrNull, aspect, audience, textOrNull, null));
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
