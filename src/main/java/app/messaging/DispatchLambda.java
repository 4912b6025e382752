/*
 * Runs one of many small function bodies, chosen by an integer. Many are state updaters: they take
 * a SignedIn, FilesState, WalletState or CallState and return a copy that carries the captured
 * value. Others read from stores, build text labels for board cells, tear down a video sink, save
 * weather cities and update their state flow, or resolve a bridge for a socket address. Because id
 * and captured are final, the same instance always runs the same body on the same captured value.
 */
package app.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.VideoView;

import app.bridge.BridgeUnreachableException;
import app.bridge.Obfs4Bridge;
import app.bridge.Obfs4SocketFactory;
import app.chat.AudioPlayer;
import app.chat.CallAction;
import app.chat.CallKeyReview;
import app.chat.Chat;
import app.chat.ContactState;
import app.chat.SignedIn;
import app.chat.DeletionPrompt;
import app.chat.FilesState;
import app.chat.LoopingVideoListener;
import app.chat.SettingsSection;
import app.chat.StoryAudience;
import app.chat.VideoErrorListener;
import app.chat.CitySearchUiState;
import app.chat.WalletState;
import app.chat.WeatherViewModel;
import app.model.CallState;
import app.model.Delivery;
import app.model.EncryptedStore;
import app.model.Event;
import app.model.GroupSecrets;
import app.model.SeedPhrase;
import tictactoe.CellLabeler;
import tictactoe.EightColumnPosition;
import tictactoe.TicTacToePosition;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

// Several lambda bodies in one class: [id] picks the body, [captured] is the value it closes over.
public final class DispatchLambda implements Function1 {
    public final int id;
    public final Object captured;

    public DispatchLambda(int id, Object captured) {
        this.id = id;
        this.captured = captured;
    }

    /**
     * The type of arg depends on id. A wrong type fails with ClassCastException, which is rethrown
     * like any other error.
     */
    @Override
    public final Object invoke(Object arg) {
        // Every Throwable, checked or not, leaves through sneakyThrow unchanged, so callers of
        // this Function1 see the original exception type.
        try {
            Object target = this.captured;
            switch (this.id) {
                case 0:
                    // Body 0 only forwards arg to the captured Transform.
                    return ((Transform) target).apply(arg);
                case 1:
                    {
                        int index = (Integer) arg;
                        // Throws the JSON library's exception when index is outside the array.
                        return ((JSONArray) target).getString(index);
                    }
                case 2:
                    {
                        Long hostId = (Long) arg;
                        // Null comes back when no delivery key is stored, when the key has no
                        // presenceHeld map, or when the map has no entry for hostId.
                        String presence = null;
                        Delivery delivery = ((AccountSession) target).store.loadDeliveryKey();
                        if (delivery != null) {
                            Map held = delivery.presenceHeld;
                            if (held != null) {
                                presence = (String) held.get(hostId);
                            }
                        }
                        return presence;
                    }
                case 3:
                    {
                        String key = (String) arg;
                        // A null key fails here with a NullPointerException before the store is
                        // asked.
                        Intrinsics.checkNotNull(key);
                        GroupSecrets item = ((EncryptedStore) target).loadGroupSecret(key);
                        // A key with no stored group secret maps to null instead of a pair.
                        return item != null ? new Pair(key, item) : null;
                    }
                case 4:
                    {
                        int index = (Integer) arg;
                        // The label is an optional K, added when the cell's absolute value is 2,
                        // followed by the 1-based index. For example, index 0 holding -2 gives K1,
                        // and index 4 holding 1 gives 5.
                        return (Math.abs(((TicTacToePosition) target).cells[index]) == 2 ? "K" : "") + (index + 1);
                    }
                case 5:
                    {
                        int index = (Integer) arg;
                        // Joins CellLabeler output for columns 0 to 7 with no separator, prefix or
                        // postfix. A limit of -1 means nothing is cut, so the ellipsis is never
                        // added.
                        return CollectionsKt.joinToString(RangesKt.until(0, 8), "", "", "", -1, "...", new CellLabeler(index, 0, (EightColumnPosition) target));
                    }
                case 6:
                    {
                        int index = (Integer) arg;
                        // Same as body 5, but over three columns, with 1 as CellLabeler's second
                        // argument and the tic-tac-toe position.
                        return CollectionsKt.joinToString(RangesKt.until(0, 3), "", "", "", -1, "...", new CellLabeler(index, 1, (TicTacToePosition) target));
                    }
                case 7:
                    {
                        VideoTrack track = (VideoTrack) target;
                        SurfaceViewRenderer renderer = (SurfaceViewRenderer) arg;
                        // Both steps run even if the first throws. Each failure is wrapped in a
                        // Result and dropped, so this clean-up never throws.
                        try {
                            track.removeSink(renderer);
                        } catch (Throwable error) {
                            ResultKt.createFailure(error);
                        }
                        try {
                            renderer.release();
                        } catch (Throwable error) {
                            ResultKt.createFailure(error);
                        }
                        return Unit.INSTANCE;
                    }
                case 8:
                    {
                        SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) arg;
                        // Sets the node's content description to the captured call action's
                        // description.
                        SemanticsPropertiesKt.setContentDescription(receiver, ((CallAction) target).description);
                        return Unit.INSTANCE;
                    }
                case 9:
                    {
                        // A new disposal result is built on every call, all over the same captured
                        // player; disposing stops it (AudioPlayer's one clean-up step).
                        AudioPlayer player = (AudioPlayer) target;
                        // Nothing is stopped until dispose is called on the returned result.
                        return (androidx.compose.runtime.DisposableEffectResult) () -> player.stop();
                    }
                case 10:
                    {
                        SignedIn state = (SignedIn) arg;
                        // The captured section is the only value this body supplies to the copy.
                        // The other arguments are placeholders plus two int arguments.
                        return SignedIn.copy(state, null, null, null, null, null, null, false, null, null, null, null, false, null,
                                null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                                null, null, null, (SettingsSection) target, null, null, false, null, null, false, false, null, null, null,
                                null, null, null, null, null, null, null, null, null, false, -1, 33554159);
                    }
                case 11:
                    {
                        SignedIn state = (SignedIn) arg;
                        // Same pattern as body 10, with the captured list as the supplied value.
                        return SignedIn.copy(state, null, null, null, null, null, null, false, null, null, null, null, false, null,
                                null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, false, null, null, false, false, null,
                                (ArrayList) target, null, null, null, null, null, null, null, null, null, null, false, -1,
                                33546239);
                    }
                case 12:
                    {
                        // arg is ignored, and every call returns the same captured Event.
                        return (Event) target;
                    }
                case 13:
                    {
                        FilesState files = (FilesState) arg;
                        EmptySet empty = EmptySet.INSTANCE;
                        // Supplies the captured FileKind and passes an empty set in the selection
                        // slot.
                        return FilesState.copy(files, false, false, null, null, (FileKind) target, false, empty, null, null, null, 911);
                    }
                case 14:
                    {
                        SignedIn state = (SignedIn) arg;
                        CallKeyReview review = (CallKeyReview) target;
                        long id = review.peerId;
                        String title = review.peerName;
                        // The review is rebuilt with the same peer id, name and safety number, and
                        // accepted set to true; the error is cleared.
                        return SignedIn.copy(state, null, null, null, null, null, null, false, null, null, null, null, false, null,
                                null, null, null, null, null, null, null, null, null, null, null, null,
                                new CallKeyReview(id, title, review.safetyNumber, true), null, null, null, null, null, null, null, false, null, null,
                                false, false, null, null, null, null, null, null, null, null, null, null, null, null,
                                false, Integer.MAX_VALUE, 33554175);
                    }
                case 15:
                    {
                        FilesState files = (FilesState) arg;
                        UUID uuid = (UUID) target;
                        // For example, with selected {a}, uuid a gives {} and uuid b gives {a, b}.
                        // Kotlin's set plus and minus return new sets, so files.selected itself is
                        // left unchanged.
                        Set selected = files.selected;
                        // toggles the file's selection
                        return FilesState.copy(files, false, false, null, null, null, false,
                                selected.contains(uuid) ? SetsKt.minus(selected, uuid) : SetsKt.plus(selected, uuid), null, null, null, 959);
                    }
                case 16:
                    // The phrase comes from the captured seed phrase; exists is set to true and
                    // busy to false.
                    return WalletState.copy$default((WalletState) arg, true, null, null, null, ((SeedPhrase) target).phrase, false, null, null, 206);
                case 17:
                    {
                        SignedIn state = (SignedIn) arg;
                        String text = ((DeletionPrompt) target).accountService;
                        // The prompt keeps its account service and is rebuilt with busy set to true.
                        return SignedIn.copy(state, new DeletionPrompt(text, true), null, null, null, null, null, false, null, null, null, null,
                                false, null, null, null, null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, false, null, null, false, false, null,
                                null, null, null, null, null, null, null, null, null, null, null, false, -17, 33554175);
                    }
                case 18:
                    {
                        SignedIn state = (SignedIn) arg;
                        ContactState result = (ContactState) target;
                        // Example for the hidden set below: with state.blocked {1} and
                        // result.blocked {2}, seeded false gives {1, 2} and seeded true gives {2}.
                        List conversations = result.requests;
                        Set hiddenIds = result.blocked;
                        // When seeded is false, the new set is derived from both the current
                        // blocked ids and the result's. Otherwise the result's set is used as it
                        // stands.
                        Set hidden = !result.seeded ? SetsKt.plus(state.blocked, (Iterable) hiddenIds) : hiddenIds;
                        List drafts = result.held;
                        Object pinned = result.notices;
                        LinkedHashMap contacts = result.names;
                        Map channels = result.flags;
                        LinkedHashMap unreadCounts = result.linked;
                        Object archivedIds = result.links;
                        boolean complete = result.exportNudge;
                        // The result's lists and maps are handed to the copy as they are; no
                        // copies are made here.
                        return SignedIn.copy(state, null, null, null, null, null, null, false, null, null, null, null, false, null,
                                hidden, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, false, null, null, false, false, null, null, conversations, contacts, channels,
                                result.features, unreadCounts, drafts, (List) pinned, null, null, (List) archivedIds, complete, -524289, 6307839);
                    }
                case 19:
                    // Supplies the captured Boolean as the only value taken from outside the
                    // state.
                    return SignedIn.copy((SignedIn) arg, null, null, null, null, null, null, false, null, null, null, null, false, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, false, null, null, false, false, null, null, null, null, null,
                            null, null, null, null, null, (Boolean) target, null, false, -1, 29360127);
                case 20:
                    // Supplies the captured StoryAudience as the only value taken from outside the
                    // state.
                    return SignedIn.copy((SignedIn) arg, null, null, null, null, null, null, false, null, null, null, null, false, null,
                            null, null, null, null, null, (StoryAudience) target, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, false, null, null, false, false, null, null, null, null, null,
                            null, null, null, null, null, null, null, false, -16777217, 33554431);
                case 21:
                    {
                        SignedIn state = (SignedIn) arg;
                        Chat updatedPlayback = null;
                        Chat playback = state.openChat;
                        if (playback != null) {
                            // When the state has no open chat, null is passed for it, and no
                            // chat copy is made.
                            updatedPlayback = Chat.copy$default(playback, null, null, null, null, (Double) target, null, null, false, 0, 0L, null, false,
                                    65279);
                        }
                        return SignedIn.copy(state, null, null, null, null, null, null, false, null, null, null, null, false, null,
                                null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, updatedPlayback, false, null, null, false, false, null, null, null,
                                null, null, null, null, null, null, null, null, null, false, -1, 33554367);
                    }
                // Kind 22, stamping the stored bridge line whose route worked, stands in BridgeStore
                // as a plain lambda now.
                case 23:
                    // arg is ignored, and the captured state's event is returned.
                    return ((CallState) target).event;
                case 24:
                    {
                        CallState state = (CallState) arg;
                        // Takes the event from the captured state. Only the event changes per call.
                        return CallState.copy(state, ((CallState) target).event, 0L, null, 14);
                    }
                case 25:
                    {
                        Context context = (Context) arg;
                        // A new VideoView is built on each call from the given Context and pointed
                        // at the captured file's path. Its prepared and error listeners are new
                        // LoopingVideoListener and VideoErrorListener objects.
                        VideoView view = new VideoView(context);
                        view.setVideoPath(((File) target).getPath());
                        view.setOnPreparedListener(new LoopingVideoListener(view));
                        view.setOnErrorListener(new VideoErrorListener());
                        return view;
                    }
                case 26:
                    {
                        Set cities = (Set) arg;
                        WeatherViewModel viewModel = (WeatherViewModel) target;
                        SharedPreferences.Editor editor = viewModel.prefs.edit();
                        Iterable iterable = (Iterable) cities;
                        // The cities are saved as a fresh set under weather.cities. apply queues
                        // the write without waiting for it, and the state flow is updated
                        // afterwards.
                        editor.putStringSet("weather.cities", CollectionsKt.toSet(iterable)).apply();
                        MutableStateFlow state;
                        Object value;
                        // The copy is rebuilt from a fresh getValue on every pass, until compareAndSet returns
                        // true for the value read in that same pass.
                        do {
                            state = viewModel.citiesState;
                        } while (!state.compareAndSet(value = state.getValue(),
                                CitySearchUiState.copy$default((CitySearchUiState) value, null, false, CollectionsKt.toSet(iterable), false, null, false, null, null, 243)));
                        return Unit.INSTANCE;
                    }
                case 27:
                    {
                        InetSocketAddress address = (InetSocketAddress) arg;
                        // bridgeLookup is the function the factory was built with. Any address it
                        // maps to null is reported as BridgeUnreachableException.
                        Obfs4Bridge bridge = (Obfs4Bridge) ((Obfs4SocketFactory) target).bridgeLookup.invoke(address);
                        if (bridge == null) {
                            throw new BridgeUnreachableException("no bridge could be reached");
                        }
                        return bridge;
                    }
                default:
                    // Used when a collection is rendered as text: an element that is the
                    // collection itself prints as (this Collection) instead of recursing.
                    return arg == (AbstractCollection) target ? "(this Collection)" : String.valueOf(arg);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions that invoke does not declare
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
