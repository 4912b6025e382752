/*
 * Sends a Composer call to one of sixteen branches: kinds 0 to 14 each have a case, and any other
 * kind falls to a default. Most branches cast the two stored objects to their target's parameter
 * types and pass them on with changed flags derived from number. Kind 12 instead builds a poll
 * editor in place: a column holding a question text field, one text field per option from the
 * options state, an add button while there are fewer than 12 options, and a hint chosen by number.
 * Its callbacks live in the composer's remembered slots, so later passes reuse them. Option
 * callbacks are rebuilt when their index changes.
 */
package app.chat;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;
import kotlin.collections.CollectionsKt;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.model.Card;
import app.model.Poll;
import app.model.Story;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import tictactoe.CellLabeler;

/**
 * Several composable lambdas sharing one class; [kind] picks which one runs.
 */
public final class ComposableLambda implements Function2 {
   /**
    * Values 0 to 14 select a dedicated case. Any other value, including negatives, runs the
    * CreateDialog branch.
    */
   public final int kind;
   /**
    * Its real type depends on kind, for example a String for kind 0, a Card for kind 2, or the
    * question MutableState for kind 12. A mismatched type fails with ClassCastException when
    * invoke casts it.
    */
   public final Object first;
   public final Object second;
   /**
    * For most kinds this is the base of the changed flags passed on. For kind 12 it is only the
    * value that selects the hint: below 2, exactly 2, or above 2.
    */
   public final int number;

   /**
    * The caller chooses kind and must supply first and second objects whose types match what that
    * kind's branch casts them to.
    */
   public ComposableLambda(int number, int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.number = number;
   }

   /**
    * Fixes kind at 12. question is the state behind the question field, and options is a state
    * holding the List of String option texts.
    */
   public ComposableLambda(int number, MutableState question, MutableState options) {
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
            Composer composer = (Composer) o1;
            // Every kind except 12 sets bit 0 of number before RecomposeScopeImplKt.updateChangedFlags. Kind 12 uses number
            // unchanged to choose the hint.
            int updated = RecomposeScopeImplKt.updateChangedFlags(number | 1);
            DialogViews.TitleAndBody((String) first, (String) second, composer, updated);
            return unit;
         }
         case 1: {
            Composer composer = (Composer) o1;
            int updated = RecomposeScopeImplKt.updateChangedFlags(number | 1);
            DialogViews.TextWithAction((String) first, (Function0) second, composer, updated);
            return unit;
         }
         case 2: {
            Composer composer = (Composer) o1;
            int updated = RecomposeScopeImplKt.updateChangedFlags(number | 1);
            DialogViews.CardView((Card) first, (Function0) second, composer, updated);
            return unit;
         }
         case 3: {
            Composer composer = (Composer) o1;
            int updated = RecomposeScopeImplKt.updateChangedFlags(number | 1);
            ColumnViews.ViewModelColumn((ColumnScope) first, (MessengerViewModel) second, composer, updated);
            return unit;
         }
         case 4: {
            Composer composer = (Composer) o1;
            int updated = RecomposeScopeImplKt.updateChangedFlags(number | 1);
            ActionButton.CrashReportDialog((CrashReport) first, (Function0) second, composer, updated);
            return unit;
         }
         case 5: {
            Composer composer = (Composer) o1;
            int updated = RecomposeScopeImplKt.updateChangedFlags(number | 1);
            ActionButton.DismissibleContent((Function0) first, (Function3) second, composer, updated);
            return unit;
         }
         case 6: {
            Composer composer = (Composer) o1;
            int updated = RecomposeScopeImplKt.updateChangedFlags(number | 1);
            ActionButton.SetPicker((Set) first, (Function1) second, composer, updated);
            return unit;
         }
         case 7: {
            Composer composer = (Composer) o1;
            int updated = RecomposeScopeImplKt.updateChangedFlags(number | 1);
            ActionButton.ConfirmDialog((Function0) first, (Function2) second, composer, updated);
            return unit;
         }
         case 8: {
            Composer composer = (Composer) o1;
            int updated = RecomposeScopeImplKt.updateChangedFlags(number | 1);
            ActionButton.SignedOutScreen((MessengerViewModel) first, (SignedOutState) second, composer, updated);
            return unit;
         }
         case 9: {
            Composer composer = (Composer) o1;
            int updated = RecomposeScopeImplKt.updateChangedFlags(number | 1);
            ActionButton.CallKeyReviewScreen((MessengerViewModel) first, (CallKeyReview) second, composer, updated);
            return unit;
         }
         case 10: {
            Composer composer = (Composer) o1;
            int updated = RecomposeScopeImplKt.updateChangedFlags(number | 1);
            ActionButton.VaultUnreadableScreen((MessengerViewModel) first, (VaultUnreadable) second, composer, updated);
            return unit;
         }
         case 11: {
            Composer composer = (Composer) o1;
            int updated = RecomposeScopeImplKt.updateChangedFlags(number | 1);
            // Kind 11 expects second to be an int array, which is passed as is to PollResults with
            // first cast to Poll.
            int[] totals = (int[]) second;
            ActionButton.PollResults((Poll) first, totals, composer, updated);
            return unit;
         }
         case 12: {
            // Poll editor: question field, one field per option, an add button below 12 options, and a hint.
            Composer composer = (Composer) o1;
            // When the low two bits of o2 equal 2 and composer.getSkipping() is true, only composer.skipToGroupEnd() runs
            // and nothing is emitted.
            if ((((Integer) o2).intValue() & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               Arrangement.Horizontal arrangement = Arrangement.INSTANCE.getStart();
               float spacing = Dimens.spacing;
               Arrangement.HorizontalOrVertical spacedBy = ComposeAdapters.spacedBy(spacing);
               Modifier.Companion modifierCompanion = Modifier.Companion;
               // Children are spaced by Dimens.spacing and aligned to the start edge, and this
               // policy is what the column node measures with.
               MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(spacedBy, Alignment.Companion.getStart(), composer, 0);
               int hash = composer.getCompoundKeyHash();
               CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
               Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
               Function0 factory = ComposeUiNode.Companion.getConstructor();
               // Opens the layout node. It is created from factory while inserting and reused on
               // later passes. The endNode at the end of this branch must close it.
               composer.startReusableNode();
               if (composer.getInserting()) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }
               // The measure policy, composition locals, key hash and modifier are written into
               // the node in that order, using the setters from ComposeUiNode.Companion.
               ComposeAdapters.updaterSet(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
               ComposeAdapters.updaterSet(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
               Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
               // The hash is written only when composer.getInserting() is set or the stored value differs from
               // hash.
               if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), hash)) {
                  composer.updateRememberedValue(Integer.valueOf(hash));
                  composer.apply(Integer.valueOf(hash), setHash);
               }
               ComposeAdapters.updaterSet(composer, materialized, ComposeUiNode.Companion.getSetModifier());
               MutableState question = (MutableState) first;
               String value = (String) question.getValue();
               // The question field fills the full width and carries the test tag poll-question.
               Modifier questionModifier = TestTagKt.testTag(SizeKt.fillMaxWidth(modifierCompanion,
                     1.0F), "poll-question");
               Object onQuestionChange = composer.rememberedValue();
               Object empty = Composer.Companion.getEmpty();
               // Built only when composer.rememberedValue() returns the marker Composer.Companion.getEmpty(), then stored with f0, so
               // later passes reuse the same callback.
               if (onQuestionChange == empty) {
                  onQuestionChange = new TextChangeHandler(question, 20);
                  composer.updateRememberedValue(onQuestionChange);
               }
               // DialogViews.questionLabel fills TextField's label slot. The value comes from the
               // question state, and edits go to the remembered TextChangeHandler.
               TextFieldKt.TextField(value, (Function1) onQuestionChange, questionModifier, false, false, null, DialogViews.questionLabel, null, null, null, null, null,
                     null, false, null, null, null, false, 0, 0, null, null, null, composer, 1573296, 12582912, 0,
                     8257464);
               // The option fields sit in their own replace group, so a changing number of fields
               // stays separate from the groups that follow.
               composer.startReplaceGroup(457939695);
               MutableState options = (MutableState) second;
               // The list is read once for this loop. Each element is cast to String, so a
               // non-String element throws ClassCastException.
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
                  Modifier optionModifier = TestTagKt.testTag(SizeKt.fillMaxWidth(modifierCompanion,
                        1.0F), "poll-new-option-" + index);
                  boolean changed = composer.changed(index);
                  Object onOptionChange = composer.rememberedValue();
                  // Rebuilt when composer.changed(index) reports a change, because the callback captures
                  // the index.
                  if (changed || onOptionChange == empty) {
                     onOptionChange = new CellLabeler(index, 2, options);
                     composer.updateRememberedValue(onOptionChange);
                  }
                  // The label slot gets a remembered composable lambda built from
                  // ChatIndexContent, with this index and kind 2.
                  TextFieldKt.TextField(option, (Function1) onOptionChange, optionModifier, false, false, null, (Function2) ComposableLambdaKt.rememberComposableLambda(-39484359, true, new ChatIndexContent(index, 2), composer, 54),
                        null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null,
                        null, composer, 1572864, 12582912, 0, 8257464);
                  index = next;
               }
               composer.endReplaceGroup();
               // With 11 options the add button appears. After a twelfth option is added, the next
               // pass takes the else branch and the button is gone.
               if (((List) options.getValue()).size() < 12) {
                  composer.startReplaceGroup(1311801291);
                  Object onAdd = composer.rememberedValue();
                  if (onAdd == empty) {
                     // Built once with the options state and kind 17 and then remembered, so every
                     // tap runs the same StateAction instance.
                     onAdd = new StateAction(options, 17);
                     composer.updateRememberedValue(onAdd);
                  }
                  ButtonKt.TextButton((Function0) onAdd, null, false, null, null, null, null, null, null, DialogViews.addOptionLabel, composer,
                        805306374, 510);
                  composer.endReplaceGroup();
               } else {
                  // An empty group with its own key keeps the no-button path distinct from the
                  // button path in the group structure.
                  composer.startReplaceGroup(1311983881);
                  composer.endReplaceGroup();
               }
               String hint;
               // number picks the hint: 1, 0 or any negative value gives poll_hint_few, 2 gives
               // poll_hint_two, and 3 or above gives poll_hint_many. Each choice is wrapped in its
               // own replace group.
               if (number < 2) {
                  composer.startReplaceGroup(457970923);
                  hint = StringResources_androidKt.stringResource(app.R.string.poll_hint_few, composer, 0);
                  composer.endReplaceGroup();
               } else if (number == 2) {
                  composer.startReplaceGroup(457974727);
                  hint = StringResources_androidKt.stringResource(app.R.string.poll_hint_two, composer, 0);
                  composer.endReplaceGroup();
               } else {
                  composer.startReplaceGroup(457978184);
                  hint = StringResources_androidKt.stringResource(app.R.string.poll_hint_many, composer, 0);
                  composer.endReplaceGroup();
               }
               // The hint is drawn at 12 sp, in the onSurfaceVariant color of the color scheme
               // read from LocalColorScheme.
               long fontSize = TextUnitKt.getSp(12);
               ComposeAdapters.text(hint, null, ComposeAdapters.onSurfaceVariant((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), fontSize, null, null, null, 0L, null, null, 0L, 0,
                     false, 0, 0, null, null, composer, 3072, 0, 131058);
               // Closes the node opened by startReusableNode. Every path through the non-skipping
               // branch reaches this line.
               composer.endNode();
            }
            return unit;
         }
         case 13: {
            Composer composer = (Composer) o1;
            int updated = RecomposeScopeImplKt.updateChangedFlags(number | 1);
            BadgeViews.Badge((Integer) first, (Modifier) second, composer, updated);
            return unit;
         }
         case 14: {
            Composer composer = (Composer) o1;
            int updated = RecomposeScopeImplKt.updateChangedFlags(number | 1);
            ActionButton.StoryEditor((Story) first, (MessengerViewModel) second, composer, updated);
            return unit;
         }
         // Any kind not listed above, such as 15 or -1, lands here. It opens CreateDialog with
         // first cast to Function0 and second cast to Function1.
         default: {
            Composer composer = (Composer) o1;
            int updated = RecomposeScopeImplKt.updateChangedFlags(number | 1);
            ActionButton.CreateDialog((Function0) first, (Function1) second, composer, updated);
            return unit;
         }
      }
   }
}
