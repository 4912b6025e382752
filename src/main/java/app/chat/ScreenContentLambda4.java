/*
 * Packs ten branches of UI and message logic behind one Function2, selected by kind, with four
 * untyped slots (context, callback, data, extra) whose meaning changes per kind. Kinds 7 and 8
 * take a long and a delivery status and append an empty-text group message to a ChatSession,
 * carrying a call state or a card. Every other kind is composable content: a buddy list with call
 * and video-call actions, a forwarding picker listing groups and then buddies, and confirm buttons
 * for dialogs such as report, erase, event cancel, time picker and story post. Each constructor
 * fixes which argument lands in which slot, and invoke casts the slots by kind. A kind must
 * therefore come from a constructor that fills its slots with matching types.
 */
package app.chat;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;

public final class ScreenContentLambda4 implements kotlin.jvm.functions.Function2 {
  /**
   * Branch selector for invoke. Any value outside 0 to 8 takes the default story-post branch.
   */
  public final int kind;
  /**
   * The four Object slots are cast inside invoke according to kind. A value of the wrong type
   * fails there with a ClassCastException, not at construction.
   */
  public final java.lang.Object context;
  public final java.lang.Object callback;
  public final java.lang.Object data;
  public final java.lang.Object extra;

  /**
   * Always produces kind 4, the event-cancel confirm button, which reads context, data, extra and
   * callback as view model, chat, call state and state holder.
   */
  public ScreenContentLambda4(app.chat.MessengerViewModel messengerViewModel, app.chat.Chat chat, app.model.CallState callState, MutableState mutableState) {
    this.kind = 4;
    this.context = messengerViewModel;
    this.data = chat;
    this.extra = callState;
    this.callback = mutableState;
  }

  /**
   * Takes every slot as Object, so it can carry what kinds 7 and 8 read: a Group in data, a
   * ChatSession in context, a String in callback, and a CallState or Card in extra.
   */
  public ScreenContentLambda4(java.lang.Object obj, java.lang.Object obj2, java.lang.Object obj3, java.lang.Object obj4, int i) {
    this.kind = i;
    this.data = obj;
    this.context = obj2;
    this.callback = obj3;
    this.extra = obj4;
  }

  /**
   * Puts the view model in context and two state holders in callback and extra. This leaves data
   * free for a kind-specific value, such as the erase text read by kind 2.
   */
  public ScreenContentLambda4(app.chat.MessengerViewModel messengerViewModel, java.lang.Object obj, MutableState mutableState, MutableState mutableState2, int i) {
    this.kind = i;
    this.context = messengerViewModel;
    this.data = obj;
    this.callback = mutableState;
    this.extra = mutableState2;
  }

  /**
   * Always produces kind 9, which the default branch handles as the story-post confirm button.
   * Here data holds a third state holder.
   */
  public ScreenContentLambda4(app.chat.MessengerViewModel messengerViewModel, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
    this.kind = 9;
    this.context = messengerViewModel;
    this.callback = mutableState;
    this.data = mutableState2;
    this.extra = mutableState3;
  }

  /**
   * Here context holds a state, not a view model. Kinds built this way (1 and 5) cast context to
   * MutableState.
   */
  public ScreenContentLambda4(java.lang.Object obj, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, int i) {
    this.kind = i;
    this.data = obj;
    this.callback = mutableState;
    this.context = mutableState2;
    this.extra = mutableState3;
  }

  @Override // kotlin.jvm.functions.Function2
  public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
    Modifier.Companion modifierCompanion = Modifier.Companion;
    // Marker returned by rememberedValue for a slot that has never been written. Each remember
    // check below compares against it, so the value is created on first composition.
    Object empty = Composer.Companion.getEmpty();
    switch (this.kind) {
      // Kind 0: with no buddies only an empty-list text is shown; otherwise a column gets one
      // clickable row per buddy in SignedIn.buddies.
      case 0: {
        Composer composer2 = (Composer) obj;
        if ((((java.lang.Integer) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
          composer2.skipToGroupEnd();
        } else {
          app.chat.SignedIn signedIn = (app.chat.SignedIn) this.data;
          // Each branch gets its own replace-group key, so switching between empty and non-empty
          // replaces the emitted content instead of matching mismatched nodes.
          if (signedIn.buddies.isEmpty()) {
            composer2.startReplaceGroup(-1345103834);
            ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.buddies_empty, composer2, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
            composer2.endReplaceGroup();
          } else {
            composer2.startReplaceGroup(-1344933458);
            // Column emitted inline. The node is created on first insertion and reused afterwards,
            // then its measure policy, composition locals, key hash and modifier are set. The
            // endNode after the rows closes it.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer2, 0);
            int group7 = composer2.getCompoundKeyHash();
            CompositionLocalMap compositionLocalMapM = composer2.getCurrentCompositionLocalMap();
            Modifier modifierD2 = ComposedModifierKt.materializeModifier(composer2, modifierCompanion);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer2.startReusableNode();
            if (composer2.getInserting()) {
              composer2.createNode(nodeFactory);
            } else {
              composer2.useNode();
            }
            ComposeAdapters.updaterSet(composer2, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeAdapters.updaterSet(composer2, compositionLocalMapM, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 nodeSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The compound key hash is pushed to the node only when inserting or when it differs
            // from the remembered copy. On stable recompositions this saves a node update.
            if (composer2.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer2.rememberedValue(), group7)) {
              composer2.updateRememberedValue(Integer.valueOf(group7));
              composer2.apply(Integer.valueOf(group7), nodeSetter);
            }
            ComposeAdapters.updaterSet(composer2, modifierD2, ComposeUiNode.Companion.getSetModifier());
            // Wraps the loop so that the variable number of rows lives inside one group.
            composer2.startReplaceGroup(1171249953);
            for (app.messaging.Buddy buddy : (List<app.messaging.Buddy>) signedIn.buddies) {
              Modifier modifierC = SizeKt.fillMaxWidth(modifierCompanion, 1.0f);
              app.chat.MessengerViewModel messengerViewModel = (app.chat.MessengerViewModel) this.context;
              // The row click action is rebuilt only when the view model or buddy instance
              // changes. The plain OR makes both changedInstance calls run, so each one records
              // its slot.
              boolean zF = composer2.changedInstance(messengerViewModel) | composer2.changedInstance(buddy);
              java.lang.Object objK = composer2.rememberedValue();
              MutableState mutableState = (MutableState) this.callback;
              if (zF || objK == empty) {
                objK = new app.chat.ActionLambda(mutableState, messengerViewModel, buddy, 1);
                composer2.updateRememberedValue(objK);
              }
              // Tapping anywhere on the row runs ActionLambda mode 1 with the state holder, view
              // model and buddy. The test tag ends in the buddy's userId, for example new-call-42
              // for userId 42.
              Modifier modifierA = TestTagKt.testTag(ComposeAdapters.padding(ComposeAdapters.clickable(modifierC, true, null, null, (kotlin.jvm.functions.Function0) objK), 0.0F, 10), "new-call-" + buddy.userId);
              Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
              MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composer2, 48);
              int group8 = composer2.getCompoundKeyHash();
              CompositionLocalMap compositionLocalMapM2 = composer2.getCurrentCompositionLocalMap();
              Modifier modifierD3 = ComposedModifierKt.materializeModifier(composer2, modifierA);
              Function0 nodeFactory2 = ComposeUiNode.Companion.getConstructor();
              composer2.startReusableNode();
              if (composer2.getInserting()) {
                composer2.createNode(nodeFactory2);
              } else {
                composer2.useNode();
              }
              ComposeAdapters.updaterSet(composer2, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
              ComposeAdapters.updaterSet(composer2, compositionLocalMapM2, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
              Function2 nodeSetter2 = ComposeUiNode.Companion.getSetCompositeKeyHash();
              if (composer2.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer2.rememberedValue(), group8)) {
                composer2.updateRememberedValue(Integer.valueOf(group8));
                composer2.apply(Integer.valueOf(group8), nodeSetter2);
              }
              ComposeAdapters.updaterSet(composer2, modifierD3, ComposeUiNode.Companion.getSetModifier());
              RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
              String str = buddy.displayName;
              // Fall back to the handle when no display name is set
              if (kotlin.text.StringsKt.isBlank(str)) {
                str = buddy.handle;
              }
              // Weight 1 with fill lets the name take all the width left after the icons, which
              // keeps the icons at the row's end.
              ComposeAdapters.text(str, rowScope.weight(Modifier.Companion, 1.0F, true), 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer2, 0, 3120, 120828);
              ImageVector callIcon = app.chat.AppIcons.call;
              long iconTint = app.chat.ColorValues.iconTint;
              // The call icon has no content description and no click handler of its own; taps on
              // it reach the row's click action.
              ComposeAdapters.icon(callIcon, null, ComposeAdapters.size(modifierCompanion, 20), iconTint, composer2, 432, 0);
              SpacerKt.Spacer(ComposeAdapters.width(modifierCompanion, app.chat.Dimens.horizontalGap), composer2, 0);
              ImageVector videoCallIcon = app.chat.AppIcons.videoCall;
              String videoCallLabel = StringResources_androidKt.stringResource(app.R.string.call_video_new, composer2, 0);
              Modifier modifierM = ComposeAdapters.size(modifierCompanion, 22);
              // Here extra is treated as a Function1 callback. It goes to ActionLambda mode 0
              // together with the shared state holder and the buddy.
              kotlin.jvm.functions.Function1 onVideoCall = (kotlin.jvm.functions.Function1) this.extra;
              // A different callback object (by equality) or a different buddy instance rebuilds
              // the video-call action; otherwise the remembered one is reused.
              boolean zF2 = composer2.changed(onVideoCall) | composer2.changedInstance(buddy);
              java.lang.Object objK2 = composer2.rememberedValue();
              if (zF2 || objK2 == empty) {
                objK2 = new app.chat.ActionLambda(mutableState, onVideoCall, buddy, 0);
                composer2.updateRememberedValue(objK2);
              }
              ComposeAdapters.icon(videoCallIcon, videoCallLabel, TestTagKt.testTag(ComposeAdapters.clickable(modifierM, true, null, null, (kotlin.jvm.functions.Function0) objK2), "new-video-call-" + buddy.userId), iconTint, composer2, 0, 0);
              // Closes this buddy's row node. Every startReusableNode in the loop must be matched
              // here before the next row starts.
              composer2.endNode();
            }
            composer2.endReplaceGroup();
            // Closing order matters: the rows' group closes first, then the column node, then the
            // non-empty branch group.
            composer2.endNode();
            composer2.endReplaceGroup();
          }
        }
        return kotlin.Unit.INSTANCE;
      }
      // Kind 1: report send button. The action wraps the Function3 in data together with the three
      // state holders, and it is rebuilt only when that function changes.
      case 1: {
        Composer composer3 = (Composer) obj;
        if ((((java.lang.Integer) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
          composer3.skipToGroupEnd();
        } else {
          kotlin.jvm.functions.Function3 function3 = (kotlin.jvm.functions.Function3) this.data;
          boolean zF2 = composer3.changed(function3);
          java.lang.Object objK2 = composer3.rememberedValue();
          if (zF2 || objK2 == empty) {
            objK2 = new app.chat.StateValuesCall(function3, (MutableState) this.callback, (MutableState) this.context, (MutableState) this.extra, 0);
            composer3.updateRememberedValue(objK2);
          }
          ButtonKt.TextButton((kotlin.jvm.functions.Function0) objK2, TestTagKt.testTag(modifierCompanion, "report-send"), false, null, null, null, null, null, null, app.chat.ContactScreens.reportSendContent, composer3, 805306416, 508);
        }
        return kotlin.Unit.INSTANCE;
      }
      // Kind 2: erase confirm button with a label from a string resource. The erase action takes
      // the view model and the text in data, and it is rebuilt when either changes.
      case 2: {
        Composer composer4 = (Composer) obj;
        if ((((java.lang.Integer) obj2).intValue() & 3) == 2 && composer4.getSkipping()) {
          composer4.skipToGroupEnd();
        } else {
          String strM = StringResources_androidKt.stringResource(app.R.string.erase_device_confirm, composer4, 0);
          app.chat.MessengerViewModel messengerViewModel = (app.chat.MessengerViewModel) this.context;
          boolean zH = composer4.changedInstance(messengerViewModel);
          String text = (String) this.data;
          boolean zF3 = zH | composer4.changed(text);
          java.lang.Object objK3 = composer4.rememberedValue();
          if (zF3 || objK3 == empty) {
            objK3 = new app.chat.EraseAction(messengerViewModel, text, (MutableState) this.callback, (MutableState) this.extra, 0);
            composer4.updateRememberedValue(objK3);
          }
          app.chat.ScreenComposables.LabeledButton(strM, (kotlin.jvm.functions.Function0) objK3, null, false, "erase-confirm", true, composer4, 221184, 12);
        }
        return kotlin.Unit.INSTANCE;
      }
      // Kind 3: forwarding picker. Unlike the other branches, the emit path returns from inside
      // the if, and the skip call comes after it.
      case 3: {
        Composer composer5 = (Composer) obj;
        if ((((java.lang.Integer) obj2).intValue() & 3) != 2 || !composer5.getSkipping()) {
          Modifier modifierA2 = TestTagKt.testTag(modifierCompanion, "forward-list");
          MeasurePolicy columnPolicy2 = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer5, 0);
          int group9 = composer5.getCompoundKeyHash();
          CompositionLocalMap compositionLocalMapM3 = composer5.getCurrentCompositionLocalMap();
          Modifier modifierD4 = ComposedModifierKt.materializeModifier(composer5, modifierA2);
          Function0 nodeFactory3 = ComposeUiNode.Companion.getConstructor();
          composer5.startReusableNode();
          if (composer5.getInserting()) {
            composer5.createNode(nodeFactory3);
          } else {
            composer5.useNode();
          }
          ComposeAdapters.updaterSet(composer5, columnPolicy2, ComposeUiNode.Companion.getSetMeasurePolicy());
          ComposeAdapters.updaterSet(composer5, compositionLocalMapM3, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
          Function2 nodeSetter3 = ComposeUiNode.Companion.getSetCompositeKeyHash();
          if (composer5.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer5.rememberedValue(), group9)) {
            composer5.updateRememberedValue(Integer.valueOf(group9));
            composer5.apply(Integer.valueOf(group9), nodeSetter3);
          }
          ComposeAdapters.updaterSet(composer5, modifierD4, ComposeUiNode.Companion.getSetModifier());
          // The heading names what is being forwarded. A card takes precedence over an event, and
          // an entry with neither is labelled as a plain message.
          app.chat.ChatEntry messageLine = (app.chat.ChatEntry) this.data;
          String label;
          if (messageLine.card != null) {
            composer5.startReplaceGroup(465452981);
            label = StringResources_androidKt.stringResource(app.R.string.message_line_card, composer5, 0);
            composer5.endReplaceGroup();
          } else if (messageLine.event != null) {
            composer5.startReplaceGroup(465455990);
            label = StringResources_androidKt.stringResource(app.R.string.message_line_event, composer5, 0);
            composer5.endReplaceGroup();
          } else {
            composer5.startReplaceGroup(465458576);
            label = StringResources_androidKt.stringResource(app.R.string.message_line_message, composer5, 0);
            composer5.endReplaceGroup();
          }
          // The heading is drawn at 12 sp in the muted colour, with a vertical gap after it before
          // the lists.
          long fontSize = TextUnitKt.getSp(12);
          ComposeAdapters.text(label, null, app.chat.ColorValues.mutedText, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 3072, 0, 131058);
          SpacerKt.Spacer(ComposeAdapters.height(modifierCompanion, app.chat.Dimens.verticalGap), composer5, 0);
          composer5.startReplaceGroup(465466900);
          // Here context is the list of groups, and extra is the forward callback shared by both
          // lists. Groups are listed first, then buddies.
          Iterator it = ((List) this.context).iterator();
          kotlin.jvm.functions.Function2 onForward = (kotlin.jvm.functions.Function2) this.extra;
          while (it.hasNext()) {
            app.messaging.Group group10 = (app.messaging.Group) it.next();
            // Opens a group on each iteration around the name lookup, because stringResource is
            // called only for blank names. The group stops that conditional call from shifting
            // later slots.
            composer5.startReplaceGroup(465469022);
            String str2 = group10.name;
            if (kotlin.text.StringsKt.isBlank(str2)) {
              str2 = StringResources_androidKt.stringResource(app.R.string.group_unnamed, composer5, 0);
            }
            composer5.endReplaceGroup();
            Modifier modifierC2 = SizeKt.fillMaxWidth(modifierCompanion, 1.0f);
            boolean zF4 = composer5.changed(onForward) | composer5.changedInstance(group10);
            java.lang.Object objK4 = composer5.rememberedValue();
            if (zF4 || objK4 == empty) {
              // Mode 8 pairs the callback with a group; the buddy list below uses mode 9 with a
              // buddy.
              objK4 = new app.chat.GenericActionTask(onForward, 8, group10);
              composer5.updateRememberedValue(objK4);
            }
            // The test tag is forward-group- followed by the group id, for example
            // forward-group-abc for id abc.
            ComposeAdapters.text(str2, TestTagKt.testTag(ComposeAdapters.padding(ComposeAdapters.clickable(modifierC2, true, null, null, (kotlin.jvm.functions.Function0) objK4), 0.0F, 10), "forward-group-".concat(group10.id)), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 131068);
          }
          composer5.endReplaceGroup();
          composer5.startReplaceGroup(465483491);
          // Here callback is the buddy list. A blank display name falls back to the handle, as in
          // kind 0.
          for (app.messaging.Buddy buddy2 : (List<app.messaging.Buddy>) this.callback) {
            String str3 = buddy2.displayName;
            if (kotlin.text.StringsKt.isBlank(str3)) {
              str3 = buddy2.handle;
            }
            Modifier modifierC3 = SizeKt.fillMaxWidth(modifierCompanion, 1.0f);
            boolean zF5 = composer5.changed(onForward) | composer5.changedInstance(buddy2);
            java.lang.Object objK5 = composer5.rememberedValue();
            if (zF5 || objK5 == empty) {
              objK5 = new app.chat.GenericActionTask(onForward, 9, buddy2);
              composer5.updateRememberedValue(objK5);
            }
            ComposeAdapters.text(str3, TestTagKt.testTag(ComposeAdapters.padding(ComposeAdapters.clickable(modifierC3, true, null, null, (kotlin.jvm.functions.Function0) objK5), 0.0F, 10), "forward-to-" + buddy2.userId), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 131068);
          }
          composer5.endReplaceGroup();
          // Closes the forward-list column node, and it must come after both list groups.
          composer5.endNode();
          return kotlin.Unit.INSTANCE;
        }
        composer5.skipToGroupEnd();
        return kotlin.Unit.INSTANCE;
      }
      // Kind 4: event cancel confirm button. The action depends on the view model, chat, call
      // state and state holder, and it is rebuilt when any of the four changes.
      case 4: {
        Composer composer6 = (Composer) obj;
        if ((((java.lang.Integer) obj2).intValue() & 3) == 2 && composer6.getSkipping()) {
          composer6.skipToGroupEnd();
        } else {
          app.chat.MessengerViewModel messengerViewModel2 = (app.chat.MessengerViewModel) this.context;
          boolean zH = composer6.changedInstance(messengerViewModel2);
          app.chat.Chat chat = (app.chat.Chat) this.data;
          boolean zH2 = zH | composer6.changedInstance(chat);
          app.model.CallState callState = (app.model.CallState) this.extra;
          boolean zH3 = zH2 | composer6.changedInstance(callState);
          MutableState mutableState = (MutableState) this.callback;
          boolean zF6 = zH3 | composer6.changed(mutableState);
          java.lang.Object objK6 = composer6.rememberedValue();
          if (zF6 || objK6 == empty) {
            objK6 = new app.chat.ActionTask2(messengerViewModel2, chat, callState, mutableState);
            composer6.updateRememberedValue(objK6);
          }
          ButtonKt.TextButton((kotlin.jvm.functions.Function0) objK6, TestTagKt.testTag(modifierCompanion, "event-cancel-confirm"), false, null, null, null, null, null, null, app.chat.ContactScreens.eventCancelConfirmContent, composer6, 805306416, 508);
        }
        return kotlin.Unit.INSTANCE;
      }
      // Kind 5: time picker confirm button. The action is rebuilt only when the picker state
      // instance changes, and the button has no test tag.
      case 5: {
        Composer composer7 = (Composer) obj;
        if ((((java.lang.Integer) obj2).intValue() & 3) == 2 && composer7.getSkipping()) {
          composer7.skipToGroupEnd();
        } else {
          TimePickerState dialogState = (TimePickerState) this.data;
          boolean zH4 = composer7.changedInstance(dialogState);
          java.lang.Object objK7 = composer7.rememberedValue();
          if (zH4 || objK7 == empty) {
            objK7 = new app.chat.ActionTask2(dialogState, (MutableState) this.callback, (MutableState) this.context, (MutableState) this.extra);
            composer7.updateRememberedValue(objK7);
          }
          ButtonKt.TextButton((kotlin.jvm.functions.Function0) objK7, null, false, null, null, null, null, null, null, app.chat.ContactScreens.confirmContent, composer7, 805306368, 510);
        }
        return kotlin.Unit.INSTANCE;
      }
      // Kind 6: confirm button whose ActionTask2 mode 8 gets the view model, the buddy in data and
      // two state holders. It is rebuilt only when the view model or the buddy changes.
      case 6: {
        Composer composer8 = (Composer) obj;
        if ((((java.lang.Integer) obj2).intValue() & 3) == 2 && composer8.getSkipping()) {
          composer8.skipToGroupEnd();
        } else {
          app.chat.MessengerViewModel messengerViewModel3 = (app.chat.MessengerViewModel) this.context;
          boolean zH5 = composer8.changedInstance(messengerViewModel3);
          app.messaging.Buddy buddy3 = (app.messaging.Buddy) this.data;
          boolean zH6 = zH5 | composer8.changedInstance(buddy3);
          java.lang.Object objK8 = composer8.rememberedValue();
          if (zH6 || objK8 == empty) {
            objK8 = new app.chat.ActionTask2(messengerViewModel3, buddy3, (MutableState) this.callback, (MutableState) this.extra, 8);
            composer8.updateRememberedValue(objK8);
          }
          ButtonKt.TextButton((kotlin.jvm.functions.Function0) objK8, TestTagKt.testTag(modifierCompanion, "obfs4-share-confirm"), false, null, null, null, null, null, null, app.chat.ContactScreens.obfs4ShareConfirmContent, composer8, 805306416, 508);
        }
        return kotlin.Unit.INSTANCE;
      }
      // Kind 7 is not composable. obj is a boxed long and obj2 a delivery status that must be
      // non-null; a null long fails on unboxing.
      case 7: {
        long jLongValue = (java.lang.Long) obj;
        app.chat.DeliveryStatus deliveryStatus = (app.chat.DeliveryStatus) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deliveryStatus, "delivery");
        SecureRandom secureRandom = app.model.EncryptedStore.random;
        String strGroupKey = app.model.WireCodec2.groupKey(((app.messaging.Group) this.data).id);
        app.chat.ChatSession chatSession = (app.chat.ChatSession) this.context;
        long j = chatSession.selfId;
        // Appends an entry with empty text under the key derived from the group id. It carries the
        // session's selfId, the given long and delivery status, callback as a String, and extra in
        // the call state position.
        chatSession.appendMessage(strGroupKey, "", true, null, null, j, jLongValue, deliveryStatus, null, (String) this.callback, null, 0, false, false, null, (app.model.CallState) this.extra, null);
        return kotlin.Unit.INSTANCE;
      }
      // Kind 8 matches kind 7, except that extra is passed as a Card in the card position and the
      // call state position gets null.
      case 8: {
        long jLongValue2 = (java.lang.Long) obj;
        app.chat.DeliveryStatus deliveryStatus2 = (app.chat.DeliveryStatus) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deliveryStatus2, "delivery");
        SecureRandom secureRandom2 = app.model.EncryptedStore.random;
        String strGroupKey2 = app.model.WireCodec2.groupKey(((app.messaging.Group) this.data).id);
        app.chat.ChatSession chatSession2 = (app.chat.ChatSession) this.context;
        long j2 = chatSession2.selfId;
        chatSession2.appendMessage(strGroupKey2, "", true, null, null, j2, jLongValue2, deliveryStatus2, null, (String) this.callback, null, 0, false, false, (app.model.Card) this.extra, null, null);
        return kotlin.Unit.INSTANCE;
      }
      // Default branch, reached by kind 9 and any other unlisted kind: the story-post confirm
      // button. Its action needs the view model and three state holders and is rebuilt when any of
      // the four changes.
      default: {
        Composer composer9 = (Composer) obj;
        if ((((java.lang.Integer) obj2).intValue() & 3) == 2 && composer9.getSkipping()) {
          composer9.skipToGroupEnd();
        } else {
          app.chat.MessengerViewModel messengerViewModel4 = (app.chat.MessengerViewModel) this.context;
          boolean zH7 = composer9.changedInstance(messengerViewModel4);
          MutableState mutableState2 = (MutableState) this.callback;
          boolean zF7 = zH7 | composer9.changed(mutableState2);
          MutableState mutableState3 = (MutableState) this.data;
          boolean zF8 = zF7 | composer9.changed(mutableState3);
          MutableState mutableState4 = (MutableState) this.extra;
          boolean zF9 = zF8 | composer9.changed(mutableState4);
          java.lang.Object objK9 = composer9.rememberedValue();
          if (zF9 || objK9 == empty) {
            objK9 = new app.chat.StorySetPostAction(messengerViewModel4, mutableState2, mutableState3, mutableState4, 1);
            composer9.updateRememberedValue(objK9);
          }
          ButtonKt.TextButton((kotlin.jvm.functions.Function0) objK9, TestTagKt.testTag(modifierCompanion, "story-set-post"), false, null, null, null, null, null, null, app.chat.ContactScreens.storySetPostContent, composer9, 805306416, 508);
        }
        return kotlin.Unit.INSTANCE;
      }
    }
  }
}
