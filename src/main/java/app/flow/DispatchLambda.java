/*
 * Bundles many small callbacks into one Function1: kind picks a branch of invoke, and first and
 * second hold the captured values that each branch casts to its own types. Some branches have side
 * effects: confirm handling, app-lock preferences, name lookup, list and sticker-grid content,
 * lifecycle observer registration. Others are pure transforms that take a SignedIn, FilesState or
 * app.model.CallState and return an updated copy. Kinds 1 to 15 each have their own case, and any
 * other kind runs the default branch.
 */
package app.flow;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.grid.LazyGridScope;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.messaging.Removal;
import app.messaging.Buddy;

import app.model.Story;
import app.model.WireCodec2;
import app.model.Rsvp;

import app.chat.ActiveCall;
import app.chat.HandoffOffer;
import app.chat.IndexedListAction;
import app.chat.CallManager;
import app.chat.ChatSession;
import app.chat.StickerPack;
import app.chat.Sticker;
import app.chat.FilesState;
import app.chat.CallSnapshot;
import app.chat.Chat;
import app.chat.SignedIn;
import app.chat.RecipientListContent;
import app.chat.MessengerViewModel;

import kotlin.Unit;


import android.content.Context;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import app.chat.EventSwitchMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Runs one of several one-argument callbacks, chosen by kind, over the two captured values. */
public final class DispatchLambda implements kotlin.jvm.functions.Function1 {
	/**
	 * Selects the branch of invoke and is fixed at construction.
	 */
	public final int kind;
	/**
	 * Its type depends on kind; each branch casts it, so a value that does not fit the kind fails
	 * with ClassCastException when invoked.
	 */
	public final Object first;
	public final Object second;

	/**
	 * The kind sits between the two captured values in the argument list.
	 */
	public DispatchLambda(Object obj, int i, Object obj2) {
		this.kind = i;
		this.first = obj;
		this.second = obj2;
	}

	@Override
	public final Object invoke(Object value) {
		// Only case 4 uses this, to hold a found display name.
		String string;
		final Object first = this.first;
		Unit unit = Unit.INSTANCE;
		final Object second = this.second;
		switch (this.kind) {
			// The pending flag in first is read and then cleared before the answer is checked. The
			// flag is therefore reset whether or not the user confirmed, and the action in second
			// runs at most once per pending flag. For example, pending true and confirmed false
			// clears the flag and runs nothing.
			case 1:
				boolean confirmed = ((Boolean) value).booleanValue();
				boolean pending = ((Boolean) ((MutableState) first).getValue()).booleanValue();
				((MutableState) first).setValue(Boolean.FALSE);
				if (pending && confirmed) {
					((kotlin.jvm.functions.Function0) second).invoke();
				}
				return unit;
			// Passes the event id of the app.model.CallState in second, together with the answer
			// text, to the two-argument callback in first.
			case 2:
				String answer = (String) value;
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(answer, "answer");
				((kotlin.jvm.functions.Function2) first).invoke(((app.model.CallState) second).event.id, answer);
				return unit;
			// Stores the switch under "enabled". Turning it off also drops "failures" and
			// "lockedUntil", so a later enable starts with no recorded failures or lock time. The
			// UI state in second is updated last.
			case 3:
				boolean enabled = ((Boolean) value).booleanValue();
				app.chat.AppLockManager appLockManager = (app.chat.AppLockManager) first;
				appLockManager.prefs.edit().putBoolean("enabled", enabled).apply();
				if (!enabled) {
					appLockManager.prefs.edit().remove("failures").remove("lockedUntil").apply();
				}
				((MutableState) second).setValue(Boolean.valueOf(enabled));
				return unit;
			// Scans the buddy list in first and stops at the first entry with the given user id.
			// Its display name is returned when it is non-null. Otherwise the fallback string is
			// formatted with the id as received; for example, id 42 with no match, or with a null
			// name, gives the fallback filled with 42.
			case 4:
				long userId = ((Long) value).longValue();
				Iterator iterator = ((List) first).iterator();
				Object match = null;
				while (iterator.hasNext()) {
					Object next = iterator.next();
					if (((Buddy) next).userId == userId) {
						match = next;
						break;
					}
				}
				Buddy buddy = (Buddy) match;
				if (buddy != null && (string = buddy.displayName) != null) {
					return string;
				}
				String fallbackName = ((Context) second).getString(app.R.string.user_fallback_name, new Object[]{value});
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fallbackName, "getString(...)");
				return fallbackName;
			// A null callback in first makes this a no-op; otherwise it receives the user id of
			// the Buddy in second.
			case 5:
				kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) first;
				if (callback != null) {
					callback.invoke(Long.valueOf(((Buddy) second).userId));
				}
				return unit;
			case 6:
				// Emits one LazyColumn item per roster entry. IndexedListAction(2, list) goes in
				// the content-type position, and RecipientListContent draws each row using the
				// MutableState from second.
				LazyListScope listScope = (LazyListScope) value;
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listScope, "$this$LazyColumn");
				List list = (List) first;
				// Each contact is keyed by its user id; the roster holds each user once.
				kotlin.jvm.functions.Function1 itemKey = index -> Long.valueOf(((Buddy) list.get((Integer) index)).userId);
				listScope.items(list.size(), itemKey, new IndexedListAction(2, list), (kotlin.jvm.functions.Function4) ComposableLambdaKt.composableLambdaInstance(-632812321, true, new RecipientListContent(list, (MutableState) second, 0)));
				return unit;
			case 7:
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter((DisposableEffectScope) value, "$this$DisposableEffect");
				// The observer's own class, an R8 lambda group, is lost with its body; its switch is
				// EventSwitchMap's lifecycle table (ON_STOP 1, ON_START 2). Back in the foreground the
				// view model catches up with the relay.
				final MessengerViewModel foregroundModel = (MessengerViewModel) second;
				final LifecycleEventObserver observer = (source, event) -> {
					if (EventSwitchMap.$SwitchMap$androidx$lifecycle$Lifecycle$Event[event.ordinal()] == 2) {
						foregroundModel.refresh();
					}
				};
				((LifecycleOwner) first).getLifecycle().addObserver(observer);
				return (DisposableEffectResult) () -> ((LifecycleOwner) first).getLifecycle().removeObserver(observer);
			case 8:
				// A new call snapshot is built only when the target state in second is not IDLE
				// and the call manager has an active call. Otherwise the copy passes null in the
				// call slot.
				SignedIn signedIn = (SignedIn) value;
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(signedIn, "phase");
				MessengerViewModel messengerViewModel = (MessengerViewModel) first;
				CallManager callManager = messengerViewModel.callManager;
				ActiveCall activeCall = callManager != null ? callManager.activeCall : null;
				app.chat.CallState idle = app.chat.CallState.IDLE;
				app.chat.CallState targetState = (app.chat.CallState) second;
				SignedIn updated;
				if (targetState != idle && activeCall != null) {
					CallSnapshot callInfo = signedIn.call;
					// An existing snapshot is reused. Without one, a snapshot is built from the
					// active call's peer and incoming flag, with the name looked up for that peer.
					if (callInfo == null) {
						callInfo = new CallSnapshot(targetState, activeCall.peerId, messengerViewModel.displayNameFor(signedIn, activeCall.peerId), false, activeCall.incoming, false, null, 4056);
					}
					CallManager currentManager = messengerViewModel.callManager;
					// Applies the target state and the active call's video flag. The in-call flag
					// is read from the manager again, and a null manager gives false.
					updated = SignedIn.copy(signedIn, null, null, null, null, null, null, false, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null, null, null, CallSnapshot.copy(callInfo, targetState, activeCall.video, 0, false, null, 0, currentManager != null && currentManager.isInCall(), null, 3062), null, null, null, null, null, null, null, null, false, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, -1073741825, 33554431);
				} else {
					updated = SignedIn.copy(signedIn, null, null, null, null, null, null, false, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, -1073741825, 33554431);
				}
				return updated;
			case 9:
				// With a current call, only its handoff offer is replaced by first, which may be
				// null. With no call but an offer, a new IDLE snapshot is built for the offer's
				// peer using the offer's video flag; it passes true where case 8 passes the active
				// call's incoming flag. With neither, the call slot gets null.
				SignedIn offerPhase = (SignedIn) value;
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(offerPhase, "phase");
				HandoffOffer handoffOffer = (HandoffOffer) first;
				CallSnapshot currentCall = offerPhase.call;
				CallSnapshot newCall = null;
				if (currentCall != null) {
					newCall = CallSnapshot.copy(currentCall, null, false, 0, false, null, 0, false, handoffOffer, 2047);
				} else if (handoffOffer != null) {
					long offerPeerId = handoffOffer.peerId;
					newCall = new CallSnapshot(app.chat.CallState.IDLE, offerPeerId, ((MessengerViewModel) second).displayNameFor(offerPhase, offerPeerId), handoffOffer.video, true, false, handoffOffer, 2000);
				}
				return SignedIn.copy(offerPhase, null, null, null, null, null, null, false, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null, null, null, newCall, null, null, null, null, null, null, null, null, false, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, -1073741825, 33554431);
			case 10:
				// The stories list comes from the account's sorted entries, or from the phase's
				// own list when there is no account. The Story in second is set alongside it.
				SignedIn storyPhase = (SignedIn) value;
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(storyPhase, "it");
				ChatSession chatSession = ((MessengerViewModel) first).account;
				return SignedIn.copy(storyPhase, null, null, null, null, null, null, false, null, null, null, null, false, null, null, null, null, null, null, null, null, chatSession != null ? chatSession.getSortedEntries() : storyPhase.stories, (Story) second, null, null, null, null, null, null, null, null, null, null, null, false, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, -201326593, 33554431);
			case 11:
				// Reloads the open chat's messages for the thread id in second from the
				// ChatSession in first. With no open chat, null goes in the chat slot.
				SignedIn chatPhase = (SignedIn) value;
				Chat chat = chatPhase.openChat;
				Chat updatedChat = chat != null ? Chat.copy$default(chat, ((ChatSession) first).getThreadMessages((String) second), null, null, null, null, null, null, false, 0, 0L, null, false, 65531) : null;
				return SignedIn.copy(chatPhase, null, null, null, null, null, null, false, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, updatedChat, false, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, -1, 33554367);
			case 12:
				// Passes an empty set and a status message. The message stays null when
				// keptNonEmpty is empty. Otherwise it is a plural string chosen by the kept count,
				// with the removed and kept counts as arguments; for example, 3 removed and 1 kept
				// picks the quantity-one form, filled with 3 and 1.
				FilesState filesState = (FilesState) value;
				java.util.Set cleared = kotlin.collections.SetsKt.emptySet();
				Removal removal = (Removal) first;
				String quantityString = null;
				if (!removal.keptNonEmpty.isEmpty()) {
					int keptCount = removal.keptNonEmpty.size();
					quantityString = ((MessengerViewModel) second).e().getResources().getQuantityString(app.R.plurals.files_removed_kept, keptCount, new Object[]{Integer.valueOf(removal.removed.size()), Integer.valueOf(keptCount)});
					kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(quantityString, "getQuantityString(...)");
				}
				return FilesState.copy(filesState, false, false, null, null, null, false, cleared, null, null, quantityString, 287);
			case 13:
				// Sets the list from first and a set built from the list in second, so duplicates
				// in second collapse into one entry.
				SignedIn listPhase = (SignedIn) value;
				List entries = (List) first;
				// A null first list is replaced by kotlin.collections.CollectionsKt.emptyList().
				return SignedIn.copy(listPhase, null, null, null, null, null, null, false, null, null, entries == null ? kotlin.collections.CollectionsKt.emptyList() : entries, kotlin.collections.CollectionsKt.toSet((List) second), false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, -98305, 33554431);
			case 14:
				LazyGridScope gridScope = (LazyGridScope) value;
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gridScope, "$this$LazyVerticalGrid");
				// Packs are emitted in list order. Each pack adds a header item keyed "pack-" plus
				// the pack id, followed by that pack's stickers.
				for (StickerPack stickerPack : (ArrayList<StickerPack>) first) {
					String packKey = "pack-".concat(stickerPack.id);
					// The header takes a whole line of the grid.
					kotlin.jvm.functions.Function1 headerSpan = GridSpans.fullLineSpan;
					CategoryHeader header = new CategoryHeader(9, stickerPack);
					gridScope.item(packKey, headerSpan, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambdaInstance(-1995375441, true, header));
					ArrayList stickers = stickerPack.stickers;
					int stickerCount = stickers.size();
					// Sticker keys join pack and sticker id ("sticker-" prefix, so they never meet a
					// header key): sticker ids only need to be unique within their pack.
					kotlin.jvm.functions.Function1 stickerKeys = index -> {
						Sticker sticker = (Sticker) stickers.get((Integer) index);
						return "sticker-" + sticker.pack + "/" + sticker.id;
					};
					// Every sticker shares a null content type.
					kotlin.jvm.functions.Function1 stickerTypes = index -> null;
					// Kind 1 of RecipientListContent draws each sticker and receives the callback
					// from second.
					RecipientListContent stickerContent = new RecipientListContent(stickers, (kotlin.jvm.functions.Function1) second, 1);
					// One items call covers every sticker in the pack, so an empty pack adds only
					// its header.
					gridScope.items(stickerCount, stickerKeys, null, stickerTypes, (kotlin.jvm.functions.Function4) ComposableLambdaKt.composableLambdaInstance(699646206, true, stickerContent));
				}
				return unit;
			case 15:
				// The new state comes from WireCodec2.applyRsvp, given the session's own id from
				// first and the Rsvp in second.
				app.model.CallState pollState = (app.model.CallState) value;
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pollState, "it");
				return WireCodec2.applyRsvp(pollState, ((ChatSession) first).selfId, (Rsvp) second);
			default:
				// MapsKt.plus and minus build new maps, so the map held by the incoming state is
				// left unchanged. Removing an id with no entry yields an equal map, and adding one
				// that already exists replaces its answer.
				app.model.CallState answerState = (app.model.CallState) value;
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(answerState, "s");
				Rsvp rsvp = (Rsvp) first;
				ChatSession session = (ChatSession) second;
				Map answers = answerState.answers;
				Long selfId = session.selfId;
				// No answer removes the own entry, otherwise it is stored under the own id.
				return app.model.CallState.copy(answerState, null, 0L, rsvp == null ? kotlin.collections.MapsKt.minus(answers, selfId) : kotlin.collections.MapsKt.plus(answers, new kotlin.Pair(selfId, rsvp)), 7);
		}
	}
}
