package app.chat;

import kotlin.collections.CollectionsKt;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.model.Card;
import app.model.Poll;
import app.model.Story;
import app.util.DataUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import tictactoe.IndexedLambda;

/**
 * Several composable lambdas sharing one class; [kind] picks which one runs.
 */
public final class ComposableLambda implements Function2 {
   /**
    * kind 0 to 14 each pick one view; any other value, including negatives, falls to CreateDialog.
    */
   public final int kind;
   public final Object first;
   public final Object second;
   public final int number;

   public ComposableLambda(int number, int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.number = number;
   }

   /**
    * This constructor always gives kind 12, the poll editor, with the question and options states.
    */
   public ComposableLambda(int number, U.Y_2 question, U.Y_2 options) {
      this.kind = 12;
      this.number = number;
      this.first = question;
      this.second = options;
   }

   @Override
   public final Object invoke(Object o1, Object o2) {
      Unit unit = Unit.INSTANCE;
      Object second = this.second;
      Object first = this.first;
      int number = this.number;
      switch (this.kind) {
         case 0: {
            U.q_2 composer = (U.q_2) o1;
            // Every kind except 12 sets bit 0 of number before U.d_2.X. Kind 12 uses number
            // unchanged to choose the hint.
            int updated = U.d_2.X(number | 1);
            DialogViews.TitleAndBody((String) first, (String) second, composer, updated);
            return unit;
         }
         case 1: {
            U.q_2 composer = (U.q_2) o1;
            int updated = U.d_2.X(number | 1);
            DialogViews.TextWithAction((String) first, (Function0) second, composer, updated);
            return unit;
         }
         case 2: {
            U.q_2 composer = (U.q_2) o1;
            int updated = U.d_2.X(number | 1);
            DialogViews.CardView((Card) first, (Function0) second, composer, updated);
            return unit;
         }
         case 3: {
            U.q_2 composer = (U.q_2) o1;
            int updated = U.d_2.X(number | 1);
            ColumnViews.ViewModelColumn((A.B_2) first, (ChatViewModel) second, composer, updated);
            return unit;
         }
         case 4: {
            U.q_2 composer = (U.q_2) o1;
            int updated = U.d_2.X(number | 1);
            ActionButton.CrashReportDialog((CrashReport) first, (Function0) second, composer, updated);
            return unit;
         }
         case 5: {
            U.q_2 composer = (U.q_2) o1;
            int updated = U.d_2.X(number | 1);
            ActionButton.DismissibleContent((Function0) first, (Function3) second, composer, updated);
            return unit;
         }
         case 6: {
            U.q_2 composer = (U.q_2) o1;
            int updated = U.d_2.X(number | 1);
            ActionButton.SetPicker((Set) first, (Function1) second, composer, updated);
            return unit;
         }
         case 7: {
            U.q_2 composer = (U.q_2) o1;
            int updated = U.d_2.X(number | 1);
            ActionButton.ConfirmDialog((Function0) first, (Function2) second, composer, updated);
            return unit;
         }
         case 8: {
            U.q_2 composer = (U.q_2) o1;
            int updated = U.d_2.X(number | 1);
            ActionButton.SignedOutScreen((ChatViewModel) first, (SignedOutState) second, composer, updated);
            return unit;
         }
         case 9: {
            U.q_2 composer = (U.q_2) o1;
            int updated = U.d_2.X(number | 1);
            ActionButton.CallKeyReviewScreen((ChatViewModel) first, (CallKeyReview) second, composer, updated);
            return unit;
         }
         case 10: {
            U.q_2 composer = (U.q_2) o1;
            int updated = U.d_2.X(number | 1);
            ActionButton.VaultUnreadableScreen((ChatViewModel) first, (VaultUnreadable) second, composer, updated);
            return unit;
         }
         case 11: {
            U.q_2 composer = (U.q_2) o1;
            int updated = U.d_2.X(number | 1);
            int[] totals = (int[]) second;
            ActionButton.PollResults((Poll) first, totals, composer, updated);
            return unit;
         }
         case 12: {
            // Poll editor: question field, one field per option, an add button below 12 options, and a hint.
            U.q_2 composer = (U.q_2) o1;
            // When the low two bits of o2 equal 2 and composer.B() is true, only composer.P() runs
            // and nothing is emitted.
            if ((((Integer) o2).intValue() & 3) == 2 && composer.B()) {
               composer.P();
            } else {
               A.b_2 arrangement = A.j_2.a;
               float spacing = Dimensions.spacing;
               A.g_2 spacedBy = new A.g_2(spacing);
               g0.n_2 modifierCompanion = g0.n_2.a;
               A.A_2 measurePolicy = A.y_2.a(spacedBy, g0.b_2.p, composer, 0);
               int hash = composer.P;
               U.i0_2 localMap = composer.m();
               g0.q_2 materialized = g0.a_2.d(composer, modifierCompanion);
               E0.i_2 factory = E0.j_2.b;
               composer.Z();
               if (composer.O) {
                  composer.l(factory);
               } else {
                  composer.i0();
               }
               U.d_2.T(composer, measurePolicy, E0.j_2.f);
               U.d_2.T(composer, localMap, E0.j_2.e);
               E0.h_2 setHash = E0.j_2.g;
               // The hash is written only when composer.O is set or the stored value differs from
               // hash.
               if (composer.O || !Intrinsics.areEqual(composer.K(), hash)) {
                  DataUtils.updateCompoundKeyHash(hash, composer, hash, setHash);
               }
               U.d_2.T(composer, materialized, E0.j_2.d);
               U.Y_2 question = (U.Y_2) first;
               String value = (String) question.getValue();
               g0.q_2 questionModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.c(modifierCompanion,
                     1.0F), "poll-question");
               Object onQuestionChange = composer.K();
               U.S_2 empty = U.m_2.a;
               // Built only when composer.K() returns the marker U.m_2.a, then stored with f0, so
               // later passes reuse the same callback.
               if (onQuestionChange == empty) {
                  onQuestionChange = new StateLambda(question, 20);
                  composer.f0(onQuestionChange);
               }
               R.S1_2.b(value, (Function1) onQuestionChange, questionModifier, false, false, null, DialogViews.questionLabel, null, null, null, null, null,
                     null, false, null, null, null, false, 0, 0, null, null, null, composer, 1573296, 12582912, 0,
                     8257464);
               // Each V call is closed by a matching p(false); adding or removing one without the
               // other breaks the pairing.
               composer.V(457939695);
               U.Y_2 options = (U.Y_2) second;
               Iterator iterator = ((List) options.getValue()).iterator();
               int index = 0;
               while (iterator.hasNext()) {
                  Object item = iterator.next();
                  int next = index + 1;
                  // The index can only be negative after counting past Integer.MAX_VALUE. In that
                  // case CollectionsKt.throwIndexOverflow runs and the loop stops with a throw.
                  if (index < 0) {
                     CollectionsKt.throwIndexOverflow();
                     throw null;
                  }
                  String option = (String) item;
                  g0.q_2 optionModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.c(modifierCompanion,
                        1.0F), "poll-new-option-" + index);
                  boolean changed = composer.d(index);
                  Object onOptionChange = composer.K();
                  // Rebuilt when composer.d(index) reports a change, because the callback captures
                  // the index.
                  if (changed || onOptionChange == empty) {
                     onOptionChange = new IndexedLambda(index, 2, options);
                     composer.f0(onOptionChange);
                  }
                  R.S1_2.b(option, (Function1) onOptionChange, optionModifier, false, false, null, c0.f_2.b(-39484359, new IndexedLabel(index, 2), composer),
                        null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null,
                        null, composer, 1572864, 12582912, 0, 8257464);
                  index = next;
               }
               composer.p(false);
               // The add button appears only while there are fewer than 12 options; at 12 or more,
               // just an empty group is opened and closed.
               if (((List) options.getValue()).size() < 12) {
                  composer.V(1311801291);
                  Object onAdd = composer.K();
                  if (onAdd == empty) {
                     onAdd = new StateAction(options, 17);
                     composer.f0(onAdd);
                  }
                  R.c2_2.g((Function0) onAdd, null, false, null, null, null, null, null, null, DialogViews.addOptionLabel, composer,
                        805306374, 510);
                  composer.p(false);
               } else {
                  composer.V(1311983881);
                  composer.p(false);
               }
               String hint;
               // The hint depends on number: one for values below 2, one for exactly 2, and one
               // for values above 2.
               if (number < 2) {
                  composer.V(457970923);
                  hint = w0.c_2.M(2131690371, composer);
                  composer.p(false);
               } else if (number == 2) {
                  composer.V(457974727);
                  hint = w0.c_2.M(2131690375, composer);
                  composer.p(false);
               } else {
                  composer.V(457978184);
                  hint = w0.c_2.M(2131690366, composer);
                  composer.p(false);
               }
               // The hint is drawn at font size 12.
               long fontSize = N2.k_2.w(12);
               R.F2_2.b(hint, null, ((R.a0_2) composer.k(R.c0_2.a)).s, fontSize, null, null, null, 0L, null, null, 0L, 0,
                     false, 0, 0, null, null, composer, 3072, 0, 131058);
               composer.p(true);
            }
            return unit;
         }
         case 13: {
            U.q_2 composer = (U.q_2) o1;
            int updated = U.d_2.X(number | 1);
            BadgeViews.Badge((Integer) first, (g0.q_2) second, composer, updated);
            return unit;
         }
         case 14: {
            U.q_2 composer = (U.q_2) o1;
            int updated = U.d_2.X(number | 1);
            ActionButton.StoryEditor((Story) first, (ChatViewModel) second, composer, updated);
            return unit;
         }
         default: {
            U.q_2 composer = (U.q_2) o1;
            int updated = U.d_2.X(number | 1);
            ActionButton.CreateDialog((Function0) first, (Function1) second, composer, updated);
            return unit;
         }
      }
   }
}
