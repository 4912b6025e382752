package app.chat;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;

/**
 * One class serves several screens; kind selects the branch. The constructors put their arguments
 * into the four fields in different orders. A field's type therefore depends on kind and on which
 * constructor built it, and every branch casts by that convention. Kinds 7 and 8 take a Long and a
 * DeliveryStatus instead of a composer and flags.
 */
public final class ScreenContentLambda4 implements kotlin.jvm.functions.Function2 {
  public final int kind;
  public final java.lang.Object context;
  public final java.lang.Object callback;
  public final java.lang.Object data;
  public final java.lang.Object extra;

  public ScreenContentLambda4(app.chat.MessengerViewModel messengerViewModel, app.chat.Chat chat, app.model.CallState callState, U.Y_2 mutableState) {
    this.kind = 4;
    this.context = messengerViewModel;
    this.data = chat;
    this.extra = callState;
    this.callback = mutableState;
  }

  /**
   * Positional order is data, context, callback, extra. The caller passes kind, so the arguments
   * must match the casts in that branch.
   */
  public ScreenContentLambda4(java.lang.Object obj, java.lang.Object obj2, java.lang.Object obj3, java.lang.Object obj4, int i) {
    this.kind = i;
    this.data = obj;
    this.context = obj2;
    this.callback = obj3;
    this.extra = obj4;
  }

  public ScreenContentLambda4(app.chat.MessengerViewModel messengerViewModel, java.lang.Object obj, U.Y_2 mutableState, U.Y_2 mutableState2, int i) {
    this.kind = i;
    this.context = messengerViewModel;
    this.data = obj;
    this.callback = mutableState;
    this.extra = mutableState2;
  }

  /**
   * This constructor always gives kind 9, handled by default. The second state goes to data and
   * the first to callback.
   */
  public ScreenContentLambda4(app.chat.MessengerViewModel messengerViewModel, U.Y_2 mutableState, U.Y_2 mutableState2, U.Y_2 mutableState3) {
    this.kind = 9;
    this.context = messengerViewModel;
    this.callback = mutableState;
    this.data = mutableState2;
    this.extra = mutableState3;
  }

  /**
   * Here context holds a state, not a view model. Kinds built this way (1 and 5) cast context to
   * U.Y_2.
   */
  public ScreenContentLambda4(java.lang.Object obj, U.Y_2 mutableState, U.Y_2 mutableState2, U.Y_2 mutableState3, int i) {
    this.kind = i;
    this.data = obj;
    this.callback = mutableState;
    this.context = mutableState2;
    this.extra = mutableState3;
  }

  @Override // kotlin.jvm.functions.Function2
  public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
    g0.n_2 modifierCompanion = g0.n_2.a;
    U.S_2 empty = U.m_2.a;
    // Kind 9 and any kind not listed fall through to the story-set-post branch.
    switch (this.kind) {
      case 0: {
        U.q_2 composer2 = (U.q_2) obj;
        if ((((java.lang.Integer) obj2).intValue() & 3) == 2 && composer2.B()) {
          composer2.P();
        } else {
          app.chat.SignedIn signedIn = (app.chat.SignedIn) this.data;
          // With no buddies, one text replaces the whole column. Each branch opens its own keyed
          // group and closes it with p(false), so both leave the groups balanced.
          if (signedIn.buddies.isEmpty()) {
            composer2.V(-1345103834);
            R.F2_2.b(w0.c_2.M(2131690191, composer2), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
            composer2.p(false);
          } else {
            composer2.V(-1344933458);
            A.A_2 columnPolicy = A.y_2.a(A.j_2.c, g0.b_2.p, composer2, 0);
            int group7 = composer2.P;
            U.i0_2 compositionLocalMapM = composer2.m();
            g0.q_2 modifierD2 = g0.a_2.d(composer2, modifierCompanion);
            E0.k_2.a_3.getClass();
            E0.i_2 nodeFactory = E0.j_2.b;
            composer2.Z();
            // nodeFactory is used only when O is set. The T calls below set the policy, locals and
            // modifier on the current node either way.
            if (composer2.O) {
              composer2.l(nodeFactory);
            } else {
              composer2.i0();
            }
            U.d_2.T(composer2, columnPolicy, E0.j_2.f);
            U.d_2.T(composer2, compositionLocalMapM, E0.j_2.e);
            E0.h_2 nodeSetter = E0.j_2.g;
            // The key setter runs only when O is set or the stored value differs from group7.
            if (composer2.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer2.K(), group7)) {
              c.b_2.o(group7, composer2, group7, nodeSetter);
            }
            U.d_2.T(composer2, modifierD2, E0.j_2.d);
            composer2.V(1171249953);
            // Each buddy emits one row node, closed by p(true) at the end of the loop body.
            for (app.messaging.Buddy buddy : (List<app.messaging.Buddy>) signedIn.buddies) {
              g0.q_2 modifierC = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f);
              app.chat.MessengerViewModel messengerViewModel = (app.chat.MessengerViewModel) this.context;
              // The row's action is cached per buddy and rebuilt when the view model or the buddy
              // changes.
              boolean zF = composer2.h(messengerViewModel) | composer2.h(buddy);
              java.lang.Object objK = composer2.K();
              U.Y_2 mutableState = (U.Y_2) this.callback;
              if (zF || objK == empty) {
                objK = new app.chat.ActionLambda(mutableState, messengerViewModel, buddy, 1);
                composer2.f0(objK);
              }
              // The modifier string carries buddy.userId, so rows are told apart only as long as
              // user ids differ.
              g0.q_2 modifierA = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.a_2.f(modifierC, false, null, (kotlin.jvm.functions.Function0) objK, 7), 0.0f, 10, 1), "new-call-" + buddy.userId);
              g0.h_2 verticalAlignment = g0.b_2.n;
              A.p0_2 rowPolicy = A.n0_2.b(A.j_2.a, verticalAlignment, composer2, 48);
              int group8 = composer2.P;
              U.i0_2 compositionLocalMapM2 = composer2.m();
              g0.q_2 modifierD3 = g0.a_2.d(composer2, modifierA);
              E0.k_2.a_3.getClass();
              E0.i_2 nodeFactory2 = E0.j_2.b;
              composer2.Z();
              if (composer2.O) {
                composer2.l(nodeFactory2);
              } else {
                composer2.i0();
              }
              U.d_2.T(composer2, rowPolicy, E0.j_2.f);
              U.d_2.T(composer2, compositionLocalMapM2, E0.j_2.e);
              E0.h_2 nodeSetter2 = E0.j_2.g;
              if (composer2.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer2.K(), group8)) {
                c.b_2.o(group8, composer2, group8, nodeSetter2);
              }
              U.d_2.T(composer2, modifierD3, E0.j_2.d);
              A.r0_2 rowScope = A.r0_2.a;
              String str = buddy.displayName;
              // Fall back to the handle when no display name is set
              if (kotlin.text.StringsKt.isBlank(str)) {
                str = buddy.handle;
              }
              R.F2_2.b(str, rowScope.a(true), 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer2, 0, 3120, 120828);
              s0.e_2 callIcon = app.chat.AppIcons.call;
              long iconTint = app.chat.AppColors.iconTint;
              R.w1_2.a(callIcon, null, androidx.compose.foundation.layout.c_2.m(modifierCompanion, 20), iconTint, composer2, 432, 0);
              A.c_2.b(composer2, androidx.compose.foundation.layout.c_2.q(modifierCompanion, app.chat.FormDimens.horizontalGap));
              s0.e_2 videoCallIcon = app.chat.AppIcons.videoCall;
              String videoCallLabel = w0.c_2.M(2131690202, composer2);
              g0.q_2 modifierM = androidx.compose.foundation.layout.c_2.m(modifierCompanion, 22);
              kotlin.jvm.functions.Function1 onVideoCall = (kotlin.jvm.functions.Function1) this.extra;
              // The video action depends on onVideoCall and the buddy, not on the view model. It
              // shares mutableState with the row action.
              boolean zF2 = composer2.f(onVideoCall) | composer2.h(buddy);
              java.lang.Object objK2 = composer2.K();
              if (zF2 || objK2 == empty) {
                objK2 = new app.chat.ActionLambda(mutableState, onVideoCall, buddy, 0);
                composer2.f0(objK2);
              }
              R.w1_2.a(videoCallIcon, videoCallLabel, androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.a_2.f(modifierM, false, null, (kotlin.jvm.functions.Function0) objK2, 7), "new-video-call-" + buddy.userId), iconTint, composer2, 0, 0);
              composer2.p(true);
            }
            // Closes in reverse order of opening: the loop group (1171249953), then the column
            // node, then the non-empty branch group.
            composer2.p(false);
            composer2.p(true);
            composer2.p(false);
          }
        }
        return kotlin.Unit.INSTANCE;
      }
      case 1: {
        U.q_2 composer3 = (U.q_2) obj;
        if ((((java.lang.Integer) obj2).intValue() & 3) == 2 && composer3.B()) {
          composer3.P();
        } else {
          // Only function3 decides whether the action is rebuilt. Changes to the three states
          // alone keep the stored action.
          kotlin.jvm.functions.Function3 function3 = (kotlin.jvm.functions.Function3) this.data;
          boolean zF2 = composer3.f(function3);
          java.lang.Object objK2 = composer3.K();
          if (zF2 || objK2 == empty) {
            objK2 = new app.chat.ActionDispatcher2(function3, (U.Y_2) this.callback, (U.Y_2) this.context, (U.Y_2) this.extra, 0);
            composer3.f0(objK2);
          }
          R.c2_2.g((kotlin.jvm.functions.Function0) objK2, androidx.compose.ui.platform.a_2.a(modifierCompanion, "report-send"), false, null, null, null, null, null, null, app.chat.ContactScreens.reportSendContent, composer3, 805306416, 508);
        }
        return kotlin.Unit.INSTANCE;
      }
      case 2: {
        U.q_2 composer4 = (U.q_2) obj;
        if ((((java.lang.Integer) obj2).intValue() & 3) == 2 && composer4.B()) {
          composer4.P();
        } else {
          String strM = w0.c_2.M(2131689598, composer4);
          app.chat.MessengerViewModel messengerViewModel = (app.chat.MessengerViewModel) this.context;
          boolean zH = composer4.h(messengerViewModel);
          String text = (String) this.data;
          boolean zF3 = zH | composer4.f(text);
          java.lang.Object objK3 = composer4.K();
          // Rebuilt when the view model or the text changes.
          if (zF3 || objK3 == empty) {
            objK3 = new app.chat.EraseAction(messengerViewModel, text, (U.Y_2) this.callback, (U.Y_2) this.extra, 0);
            composer4.f0(objK3);
          }
          app.chat.ScreenComposables.LabeledButton(strM, (kotlin.jvm.functions.Function0) objK3, null, false, "erase-confirm", true, composer4, 221184, 12);
        }
        return kotlin.Unit.INSTANCE;
      }
      case 3: {
        U.q_2 composer5 = (U.q_2) obj;
        // The skip test is inverted here, so the content runs first and the skip path is at the
        // end.
        if ((((java.lang.Integer) obj2).intValue() & 3) != 2 || !composer5.B()) {
          g0.q_2 modifierA2 = androidx.compose.ui.platform.a_2.a(modifierCompanion, "forward-list");
          A.A_2 columnPolicy2 = A.y_2.a(A.j_2.c, g0.b_2.p, composer5, 0);
          int group9 = composer5.P;
          U.i0_2 compositionLocalMapM3 = composer5.m();
          g0.q_2 modifierD4 = g0.a_2.d(composer5, modifierA2);
          E0.k_2.a_3.getClass();
          E0.i_2 nodeFactory3 = E0.j_2.b;
          composer5.Z();
          if (composer5.O) {
            composer5.l(nodeFactory3);
          } else {
            composer5.i0();
          }
          U.d_2.T(composer5, columnPolicy2, E0.j_2.f);
          U.d_2.T(composer5, compositionLocalMapM3, E0.j_2.e);
          E0.h_2 nodeSetter3 = E0.j_2.g;
          if (composer5.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer5.K(), group9)) {
            c.b_2.o(group9, composer5, group9, nodeSetter3);
          }
          U.d_2.T(composer5, modifierD4, E0.j_2.d);
          app.chat.MessageLine messageLine = (app.chat.MessageLine) this.data;
          String label;
          // card is checked first. A line with both card and event gets the card label.
          if (messageLine.card != null) {
            composer5.V(465452981);
            label = w0.c_2.M(2131689602, composer5);
            composer5.p(false);
          } else if (messageLine.event != null) {
            composer5.V(465455990);
            label = w0.c_2.M(2131689603, composer5);
            composer5.p(false);
          } else {
            composer5.V(465458576);
            label = w0.c_2.M(2131689601, composer5);
            composer5.p(false);
          }
          long fontSize = N2.k_2.w(12);
          R.F2_2.b(label, null, app.chat.AppColors.mutedText, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 3072, 0, 131058);
          A.c_2.b(composer5, androidx.compose.foundation.layout.c_2.e(modifierCompanion, app.chat.FormDimens.verticalGap));
          composer5.V(465466900);
          // Groups are listed before buddies, and both use onForward. GenericActionTask gets 8 for
          // a group and 9 for a buddy.
          Iterator it = ((List) this.context).iterator();
          kotlin.jvm.functions.Function2 onForward = (kotlin.jvm.functions.Function2) this.extra;
          while (it.hasNext()) {
            app.messaging.Group group10 = (app.messaging.Group) it.next();
            // The name lookup gets its own group because its resource read happens only for a
            // blank name.
            composer5.V(465469022);
            String str2 = group10.name;
            if (kotlin.text.StringsKt.isBlank(str2)) {
              str2 = w0.c_2.M(2131689606, composer5);
            }
            composer5.p(false);
            g0.q_2 modifierC2 = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f);
            boolean zF4 = composer5.f(onForward) | composer5.h(group10);
            java.lang.Object objK4 = composer5.K();
            if (zF4 || objK4 == empty) {
              objK4 = new app.chat.GenericActionTask(onForward, 8, group10);
              composer5.f0(objK4);
            }
            // concat throws NullPointerException on a null group id, whereas the buddy rows use +
            // and would print "null".
            R.F2_2.b(str2, androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.a_2.f(modifierC2, false, null, (kotlin.jvm.functions.Function0) objK4, 7), 0.0f, 10, 1), "forward-group-".concat(group10.id)), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 131068);
          }
          composer5.p(false);
          composer5.V(465483491);
          for (app.messaging.Buddy buddy2 : (List<app.messaging.Buddy>) this.callback) {
            String str3 = buddy2.displayName;
            if (kotlin.text.StringsKt.isBlank(str3)) {
              str3 = buddy2.handle;
            }
            g0.q_2 modifierC3 = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f);
            boolean zF5 = composer5.f(onForward) | composer5.h(buddy2);
            java.lang.Object objK5 = composer5.K();
            if (zF5 || objK5 == empty) {
              objK5 = new app.chat.GenericActionTask(onForward, 9, buddy2);
              composer5.f0(objK5);
            }
            R.F2_2.b(str3, androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.a_2.f(modifierC3, false, null, (kotlin.jvm.functions.Function0) objK5, 7), 0.0f, 10, 1), "forward-to-" + buddy2.userId), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 131068);
          }
          composer5.p(false);
          composer5.p(true);
          return kotlin.Unit.INSTANCE;
        }
        composer5.P();
        return kotlin.Unit.INSTANCE;
      }
      case 4: {
        U.q_2 composer6 = (U.q_2) obj;
        if ((((java.lang.Integer) obj2).intValue() & 3) == 2 && composer6.B()) {
          composer6.P();
        } else {
          app.chat.MessengerViewModel messengerViewModel2 = (app.chat.MessengerViewModel) this.context;
          boolean zH = composer6.h(messengerViewModel2);
          app.chat.Chat chat = (app.chat.Chat) this.data;
          boolean zH2 = zH | composer6.h(chat);
          app.model.CallState callState = (app.model.CallState) this.extra;
          boolean zH3 = zH2 | composer6.h(callState);
          U.Y_2 mutableState = (U.Y_2) this.callback;
          boolean zF6 = zH3 | composer6.f(mutableState);
          java.lang.Object objK6 = composer6.K();
          // Rebuilt when any of the four inputs changes.
          if (zF6 || objK6 == empty) {
            objK6 = new app.chat.ActionTask2(messengerViewModel2, chat, callState, mutableState);
            composer6.f0(objK6);
          }
          R.c2_2.g((kotlin.jvm.functions.Function0) objK6, androidx.compose.ui.platform.a_2.a(modifierCompanion, "event-cancel-confirm"), false, null, null, null, null, null, null, app.chat.ContactScreens.eventCancelConfirmContent, composer6, 805306416, 508);
        }
        return kotlin.Unit.INSTANCE;
      }
      case 5: {
        U.q_2 composer7 = (U.q_2) obj;
        if ((((java.lang.Integer) obj2).intValue() & 3) == 2 && composer7.B()) {
          composer7.P();
        } else {
          // Only dialogState decides the rebuild, and no modifier string is passed, so the
          // modifier stays at its default.
          R.j3 dialogState = (R.j3) this.data;
          boolean zH4 = composer7.h(dialogState);
          java.lang.Object objK7 = composer7.K();
          if (zH4 || objK7 == empty) {
            objK7 = new app.chat.ActionTask2(dialogState, (U.Y_2) this.callback, (U.Y_2) this.context, (U.Y_2) this.extra);
            composer7.f0(objK7);
          }
          R.c2_2.g((kotlin.jvm.functions.Function0) objK7, null, false, null, null, null, null, null, null, app.chat.ContactScreens.confirmContent, composer7, 805306368, 510);
        }
        return kotlin.Unit.INSTANCE;
      }
      case 6: {
        U.q_2 composer8 = (U.q_2) obj;
        if ((((java.lang.Integer) obj2).intValue() & 3) == 2 && composer8.B()) {
          composer8.P();
        } else {
          app.chat.MessengerViewModel messengerViewModel3 = (app.chat.MessengerViewModel) this.context;
          boolean zH5 = composer8.h(messengerViewModel3);
          app.messaging.Buddy buddy3 = (app.messaging.Buddy) this.data;
          boolean zH6 = zH5 | composer8.h(buddy3);
          java.lang.Object objK8 = composer8.K();
          // Rebuilt when the view model or the buddy changes.
          if (zH6 || objK8 == empty) {
            objK8 = new app.chat.ActionTask2(messengerViewModel3, buddy3, (U.Y_2) this.callback, (U.Y_2) this.extra, 8);
            composer8.f0(objK8);
          }
          R.c2_2.g((kotlin.jvm.functions.Function0) objK8, androidx.compose.ui.platform.a_2.a(modifierCompanion, "obfs4-share-confirm"), false, null, null, null, null, null, null, app.chat.ContactScreens.obfs4ShareConfirmContent, composer8, 805306416, 508);
        }
        return kotlin.Unit.INSTANCE;
      }
      case 7: {
        // Unboxing a null obj throws NullPointerException before anything is appended.
        long jLongValue = (java.lang.Long) obj;
        app.chat.DeliveryStatus deliveryStatus = (app.chat.DeliveryStatus) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deliveryStatus, "delivery");
        SecureRandom secureRandom = app.model.EncryptedStore.random;
        // data must be a Group, context a ChatSession and callback a String. The body text is
        // empty, and this kind passes the CallState.
        String strGroupKey = app.model.WireCodec2.groupKey(((app.messaging.Group) this.data).id);
        app.chat.ChatSession chatSession = (app.chat.ChatSession) this.context;
        long j = chatSession.sessionId;
        app.chat.ChatSession.appendMessage(chatSession, strGroupKey, "", true, null, null, j, jLongValue, deliveryStatus, null, (String) this.callback, null, 0, false, false, null, (app.model.CallState) this.extra, null, 97560);
        return kotlin.Unit.INSTANCE;
      }
      case 8: {
        long jLongValue2 = (java.lang.Long) obj;
        app.chat.DeliveryStatus deliveryStatus2 = (app.chat.DeliveryStatus) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deliveryStatus2, "delivery");
        SecureRandom secureRandom2 = app.model.EncryptedStore.random;
        String strGroupKey2 = app.model.WireCodec2.groupKey(((app.messaging.Group) this.data).id);
        app.chat.ChatSession chatSession2 = (app.chat.ChatSession) this.context;
        long j2 = chatSession2.sessionId;
        // Same append as kind 7, except the Card from extra goes in a different argument slot and
        // no CallState is passed.
        app.chat.ChatSession.appendMessage(chatSession2, strGroupKey2, "", true, null, null, j2, jLongValue2, deliveryStatus2, null, (String) this.callback, null, 0, false, false, (app.model.Card) this.extra, null, null, 113944);
        return kotlin.Unit.INSTANCE;
      }
      default: {
        U.q_2 composer9 = (U.q_2) obj;
        if ((((java.lang.Integer) obj2).intValue() & 3) == 2 && composer9.B()) {
          composer9.P();
        } else {
          app.chat.MessengerViewModel messengerViewModel4 = (app.chat.MessengerViewModel) this.context;
          boolean zH7 = composer9.h(messengerViewModel4);
          U.Y_2 mutableState2 = (U.Y_2) this.callback;
          boolean zF7 = zH7 | composer9.f(mutableState2);
          U.Y_2 mutableState3 = (U.Y_2) this.data;
          boolean zF8 = zF7 | composer9.f(mutableState3);
          U.Y_2 mutableState4 = (U.Y_2) this.extra;
          boolean zF9 = zF8 | composer9.f(mutableState4);
          java.lang.Object objK9 = composer9.K();
          // Rebuilt when the view model or any of the three states changes.
          if (zF9 || objK9 == empty) {
            objK9 = new app.chat.SubmitAction2(messengerViewModel4, mutableState2, mutableState3, mutableState4, 1);
            composer9.f0(objK9);
          }
          R.c2_2.g((kotlin.jvm.functions.Function0) objK9, androidx.compose.ui.platform.a_2.a(modifierCompanion, "story-set-post"), false, null, null, null, null, null, null, app.chat.ContactScreens.storySetPostContent, composer9, 805306416, 508);
        }
        return kotlin.Unit.INSTANCE;
      }
    }
  }
}
