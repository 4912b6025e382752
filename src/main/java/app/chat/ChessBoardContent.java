/*
 * Six Compose callbacks share this one class, selected by kind. Kind 0 launches a
 * FlaggedResultTask for a chosen GameType in a chat, and kind 2 forwards a message to a peer. Each
 * of these launches a task in the view model's scope and then resets the state field at once. The
 * other kinds draw UI: a save button for an edited message, a row of promotion buttons, a start
 * button, and a list of buddies to pick for a new chat. The constructor used fixes kind, and with
 * it the cast each field receives, so a mismatch fails at that cast on invoke.
 */
package app.chat;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;
import app.util.ComposeAdapters;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import tictactoe.GameType;
import app.messaging.Buddy;
import app.messaging.Group;
import app.model.BlobRef;
import java.util.Iterator;
import java.util.List;

/**
 * The fields take different types per kind. viewModel holds a MessengerViewModel for kinds 0 and 2 and
 * the default, a ChatEntry for kind 1, a selection state for kind 3, and the start callback for
 * kind 4. callback holds a Chat, an onSave callback, a ChatEntry, onPromote, or the SignedIn,
 * in that same order.
 */
public final class ChessBoardContent implements Function2 {
    public final int kind;
    /**
     * Kinds 0 and 2 reset this once their task is launched. Kind 3 reads it as the list of option
     * strings. Kinds 1 and 4 and the default hand it to their remembered action.
     */
    public final MutableState state;
    public final Object viewModel;
    /**
     * For kind 4 this holds a second MutableState, which is handed to the start action together
     * with state.
     */
    public final Object callback;

    /**
     * Fixes kind 3: state holds the option list, selection the chosen-option state, and onPromote
     * the callback run for a picked option.
     */
    public ChessBoardContent(MutableState mutableState, MutableState selection, Function1 onPromote) {
        this.kind = 3;
        this.state = mutableState;
        this.viewModel = selection;
        this.callback = onPromote;
    }

    /**
     * Puts obj in callback and the view model in viewModel. The next constructor takes its two
     * objects the other way round: first to viewModel, second to callback.
     */
    public ChessBoardContent(Object obj, MessengerViewModel chatViewModel, MutableState mutableState, int i) {
        this.kind = i;
        this.callback = obj;
        this.viewModel = chatViewModel;
        this.state = mutableState;
    }

    public ChessBoardContent(Object obj, Object obj2, MutableState mutableState, int i) {
        this.kind = i;
        this.viewModel = obj;
        this.callback = obj2;
        this.state = mutableState;
    }

    /**
     * Fixes kind 4: onStart goes to viewModel, and the second MutableState goes to callback.
     */
    public ChessBoardContent(Function2 onStart, MutableState mutableState, MutableState mutableState2) {
        this.kind = 4;
        this.viewModel = onStart;
        this.state = mutableState;
        this.callback = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                GameType type = (GameType) obj;
                // Unboxing throws NullPointerException if the second argument is null.
                boolean booleanValue = (Boolean) obj2;
                Intrinsics.checkNotNullParameter(type, "type");
                MessengerViewModel chatViewModel = (MessengerViewModel) this.viewModel;
                Chat chat = (Chat) this.callback;
                Intrinsics.checkNotNullParameter(chat, "chat");
                // The task gets the view model, chat, game type and flag. launch returns at once,
                // so the next line runs before the task finishes.
                BuildersKt.launch(ViewModelKt.getViewModelScope(chatViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FlaggedResultTask(chatViewModel, chat, type, booleanValue, null));
                // Set to false straight after launching, not when the task completes.
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                Composer composer = (Composer) obj;
                // When the low two bits of the changed flags equal 2 and the composer allows
                // skipping, the body is skipped and the last output stays on screen.
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Saving is allowed only when StringsKt.isBlank is false for the edited text and the
                    // text differs from the message's current text.
                    boolean canSave = !StringsKt.isBlank((String) this.state.getValue()) && !Intrinsics.areEqual((String) this.state.getValue(), ((ChatEntry) this.viewModel).text);
                    Modifier tagged = TestTagKt.testTag(Modifier.Companion, "edit-save");
                    Function1 onSave = (Function1) this.callback;
                    // The remembered save action is keyed on the onSave and state objects rather
                    // than on the text inside the state.
                    boolean changed = composer.changed(onSave) | composer.changed(this.state);
                    Object obj3 = composer.rememberedValue();
                    if (changed || obj3 == Composer.Companion.getEmpty()) {
                        obj3 = new StateValueAction(onSave, this.state, 0);
                        composer.updateRememberedValue(obj3);
                    }
                    ButtonKt.TextButton((Function0) obj3, tagged, canSave, null, null, null, null, null, null, ContactScreens.editSaveContent, composer, 805306416, 504);
                }
                return Unit.INSTANCE;
            case 2:
                // The id may be null; it is passed on as is to whichever task runs.
                Long l = (Long) obj;
                Group peer = (Group) obj2;
                ChatEntry message = (ChatEntry) this.callback;
                MessengerViewModel chatViewModel2 = (MessengerViewModel) this.viewModel;
                // A message with neither a card nor an event is forwarded as its text alone. Any
                // other message goes whole to CheckItemTask, along with the target id and the
                // peer.
                if (message.card == null && message.event == null) {
                    String text = message.text;
                    BuildersKt.launch(ViewModelKt.getViewModelScope(chatViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ForwardTextTask(chatViewModel2, text, l, peer, null));
                } else {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(chatViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckItemTask(chatViewModel2, message, l, peer, null));
                }
                // Cleared at once, before either task has run.
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 3:
                Composer composer2 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    Arrangement.Horizontal start = Arrangement.INSTANCE.getStart();
                    float spacing = Dimens.rowSpacing;
                    // Children are spaced by Dimens.rowSpacing and aligned to the top.
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(ComposeAdapters.spacedBy(spacing), Alignment.Companion.getTop(), composer2, 0);
                    int hash = composer2.getCompoundKeyHash();
                    CompositionLocalMap localMap = composer2.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer2, Modifier.Companion);
                    Function0 factory = ComposeUiNode.Companion.getConstructor();
                    // Layout-node sequence: open a reusable node, create it on first composition
                    // or reuse the existing one, then set its measure policy, composition locals,
                    // key hash and modifier before any children. The endNode further down must
                    // close it.
                    composer2.startReusableNode();
                    if (composer2.getInserting()) {
                        composer2.createNode(factory);
                    } else {
                        composer2.useNode();
                    }
                    ComposeAdapters.updaterSet(composer2, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposeAdapters.updaterSet(composer2, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2 setter = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    // The key hash is written only on insertion or when it differs from the
                    // remembered value, which avoids a repeat node update.
                    if (composer2.getInserting() || !Intrinsics.areEqual(composer2.rememberedValue(), hash)) {
                        composer2.updateRememberedValue(Integer.valueOf(hash));
                        composer2.apply(Integer.valueOf(hash), setter);
                    }
                    ComposeAdapters.updaterSet(composer2, materialized, ComposeUiNode.Companion.getSetModifier());
                    // The replace group wraps the loop so the slots remembered for each option
                    // stay grouped together.
                    composer2.startReplaceGroup(-1827524275);
                    State options = this.state;
                    for (String str4 : (List<String>) options.getValue()) {
                        // Example: an option ending in 'q' becomes a "Queen" button tagged
                        // "promote-q", and a last char outside b, n, q and r is shown as itself.
                        // An empty option string throws NoSuchElementException here.
                        char piece = StringsKt.last(str4);
                        String str5 = piece != 'b' ? piece != 'n' ? piece != 'q' ? piece != 'r' ? String.valueOf(piece) : "Rook" : "Queen" : "Knight" : "Bishop";
                        boolean optionsChanged = composer2.changed(options);
                        MutableState selection = (MutableState) this.viewModel;
                        boolean selectionChanged = optionsChanged | composer2.changed(selection);
                        Function1 onPromote = (Function1) this.callback;
                        // Each option's click action is keyed on the options state, the selection,
                        // onPromote and the option string, so a change in any of them rebuilds it.
                        boolean changed2 = selectionChanged | composer2.changed(onPromote) | composer2.changed(str4);
                        Object obj5 = composer2.rememberedValue();
                        if (changed2 || obj5 == Composer.Companion.getEmpty()) {
                            obj5 = new ActionTask2(onPromote, str4, options, selection, 6);
                            composer2.updateRememberedValue(obj5);
                        }
                        // Weight 1 with fill gives every option an equal share of the row width.
                        ScreenComposables.LabeledButton(str5, (Function0) obj5, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), false, "promote-" + StringsKt.last(str4), false, composer2, 0, 40);
                    }
                    composer2.endReplaceGroup();
                    composer2.endNode();
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer3 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    Function2 onStart = (Function2) this.viewModel;
                    // Only onStart is compared. The two states are captured when the action is
                    // first built and kept until onStart changes.
                    boolean f3 = composer3.changed(onStart);
                    Object obj6 = composer3.rememberedValue();
                    if (f3 || obj6 == Composer.Companion.getEmpty()) {
                        obj6 = new ActionLambda(onStart, this.state, (MutableState) this.callback, 13);
                        composer3.updateRememberedValue(obj6);
                    }
                    ButtonKt.TextButton((Function0) obj6, TestTagKt.testTag(Modifier.Companion, "new-game-start"), false, null, null, null, null, null, null, ContactScreens.newGameStartContent, composer3, 805306416, 508);
                }
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                if ((3 & ((Integer) obj2).intValue()) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    SignedIn chatState = (SignedIn) this.callback;
                    // The two branches use distinct replace-group keys, so the composer treats
                    // them as different content when the list changes between empty and non-empty.
                    if (chatState.buddies.isEmpty()) {
                        composer4.startReplaceGroup(2049075907);
                        ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.game_no_buddies, composer4, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 131070);
                        composer4.endReplaceGroup();
                    } else {
                        composer4.startReplaceGroup(2049237727);
                        // Buddies are stacked top to bottom and aligned to the start.
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer4, 0);
                        int hash2 = composer4.getCompoundKeyHash();
                        CompositionLocalMap localMap2 = composer4.getCurrentCompositionLocalMap();
                        Modifier materialized2 = ComposedModifierKt.materializeModifier(composer4, Modifier.Companion);
                        Function0 factory2 = ComposeUiNode.Companion.getConstructor();
                        composer4.startReusableNode();
                        if (composer4.getInserting()) {
                            composer4.createNode(factory2);
                        } else {
                            composer4.useNode();
                        }
                        ComposeAdapters.updaterSet(composer4, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                        ComposeAdapters.updaterSet(composer4, localMap2, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                        Function2 setter2 = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        if (composer4.getInserting() || !Intrinsics.areEqual(composer4.rememberedValue(), hash2)) {
                            composer4.updateRememberedValue(Integer.valueOf(hash2));
                            composer4.apply(Integer.valueOf(hash2), setter2);
                        }
                        ComposeAdapters.updaterSet(composer4, materialized2, ComposeUiNode.Companion.getSetModifier());
                        composer4.startReplaceGroup(-1935653520);
                        // Each buddy emits its own clickable row node inside the column.
                        Iterator iterator = chatState.buddies.iterator();
                        while (iterator.hasNext()) {
                            Object[] formatArgs = new Object[1];
                            Buddy buddy = (Buddy) iterator.next();
                            formatArgs[0] = buddy.userId;
                            // The fallback string is built for every buddy, even when unused, so
                            // the composable calls run in the same sequence on every pass.
                            String fallbackName = StringResources_androidKt.stringResource(app.R.string.game_buddy_fallback, formatArgs, composer4, 0);
                            String name2 = buddy.displayName;
                            // The name falls back in order: display name, then handle, then the
                            // formatted fallback with the user id. Example: a blank display name
                            // and handle H give H; if both are blank, the fallback is used.
                            if (StringsKt.isBlank(name2)) {
                                name2 = buddy.handle;
                            }
                            if (StringsKt.isBlank(name2)) {
                                name2 = fallbackName;
                            }
                            Modifier fullWidth = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                            MessengerViewModel chatViewModel3 = (MessengerViewModel) this.viewModel;
                            // The click action is rebuilt when the view model instance, the buddy
                            // instance or the resolved name changes.
                            boolean changed3 = composer4.changedInstance(chatViewModel3) | composer4.changedInstance(buddy) | composer4.changed(name2);
                            Object obj8 = composer4.rememberedValue();
                            if (changed3 || obj8 == Composer.Companion.getEmpty()) {
                                obj8 = new ActionTask2(this.state, chatViewModel3, buddy, name2);
                                composer4.updateRememberedValue(obj8);
                            }
                            // clickable is applied before padding, so the padded area also
                            // responds to taps.
                            Modifier padded = ComposeAdapters.padding(ComposeAdapters.clickable(fullWidth, true, null, null, (Function0) obj8), 0.0F, 10);
                            long userId = buddy.userId;
                            // Test tag example: user id 42 gives "new-chat-42".
                            Modifier rowModifier = TestTagKt.testTag(padded, "new-chat-" + userId);
                            MeasurePolicy rowPolicy2 = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(), composer4, 48);
                            int hash3 = composer4.getCompoundKeyHash();
                            CompositionLocalMap localMap3 = composer4.getCurrentCompositionLocalMap();
                            Modifier materialized3 = ComposedModifierKt.materializeModifier(composer4, rowModifier);
                            Function0 factory3 = ComposeUiNode.Companion.getConstructor();
                            composer4.startReusableNode();
                            if (composer4.getInserting()) {
                                composer4.createNode(factory3);
                            } else {
                                composer4.useNode();
                            }
                            ComposeAdapters.updaterSet(composer4, rowPolicy2, ComposeUiNode.Companion.getSetMeasurePolicy());
                            ComposeAdapters.updaterSet(composer4, localMap3, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                            Function2 setter3 = ComposeUiNode.Companion.getSetCompositeKeyHash();
                            if (composer4.getInserting() || !Intrinsics.areEqual(composer4.rememberedValue(), hash3)) {
                                composer4.updateRememberedValue(Integer.valueOf(hash3));
                                composer4.apply(Integer.valueOf(hash3), setter3);
                            }
                            ComposeAdapters.updaterSet(composer4, materialized3, ComposeUiNode.Companion.getSetModifier());
                            // Presence must equal "online" exactly, case included, for the buddy
                            // to show as online.
                            boolean online = Intrinsics.areEqual(buddy.presence, "online");
                            // The id is boxed as a Long for the map lookup. A missing entry gives
                            // a null avatar.
                            Long key = userId;
                            BlobRef avatar = (BlobRef) chatState.avatars.get(key);
                            List list = MessengerViewModel.EmptyList;
                            // The avatar is drawn at size 36 ahead of the name.
                            CallPanels.AvatarBadge(name2, online, avatar, chatViewModel3, 36, composer4, 28672, 0);
                            SpacerKt.Spacer(ComposeAdapters.width(Modifier.Companion, Dimens.spacerWidth), composer4, 0);
                            // Weight 1 lets the name take the rest of the row after the avatar and
                            // spacer.
                            ComposeAdapters.text(name2, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer4, 0, 3120, 120828);
                            // Closes the row node. The calls after the loop then close the inner
                            // group, the column node and the outer group, in reverse order of
                            // opening.
                            composer4.endNode();
                        }
                        composer4.endReplaceGroup();
                        composer4.endNode();
                        composer4.endReplaceGroup();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
