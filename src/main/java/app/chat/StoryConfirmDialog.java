/*
 * Renders the confirm button of a story dialog: kind 0 confirms a takedown and kind 1 a mute. Each
 * builds a StoryAction from the view model, the story and a MutableState. The click action is
 * remembered and rebuilt only when one of those three inputs changes, so recompositions otherwise
 * reuse the same action instance.
 */
package app.chat;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;

public final class StoryConfirmDialog implements kotlin.jvm.functions.Function2 {
  /**
   * Fixed by the constructor used, since the two constructors take the same values in a different
   * order.
   */
  public final int kind;
  public final MutableState onConfirm;
  public final app.chat.MessengerViewModel state;
  public final app.model.Story target;

  public StoryConfirmDialog(MutableState onConfirm, app.chat.MessengerViewModel state, app.model.Story target) {
    this.kind = 0;
    this.onConfirm = onConfirm;
    this.state = state;
    this.target = target;
  }

  public StoryConfirmDialog(app.chat.MessengerViewModel state, app.model.Story target, MutableState onConfirm) {
    this.kind = 1;
    this.state = state;
    this.target = target;
    this.onConfirm = onConfirm;
  }

  @Override // kotlin.jvm.functions.Function2
  public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
    switch (this.kind) {
      case 0: {
        Composer composer = (Composer) obj;
        // Skip when nothing changed and the composer allows skipping
        if ((((java.lang.Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
          composer.skipToGroupEnd();
        } else {
          MutableState mutableState = this.onConfirm;
          boolean zF = composer.changed(mutableState);
          app.chat.MessengerViewModel messengerViewModel = this.state;
          boolean zH = zF | composer.changedInstance(messengerViewModel);
          app.model.Story story = this.target;
          boolean zH2 = zH | composer.changedInstance(story);
          java.lang.Object objK = composer.rememberedValue();
          // Creates the action on first composition, when the slot still holds the empty marker,
          // or when any captured input has changed. The new instance is stored so that later
          // passes reuse it.
          if (zH2 || objK == Composer.Companion.getEmpty()) {
            // Mode 1 passed to StoryAction belongs to the takedown button; the mute branch passes
            // 0.
            objK = new app.chat.StoryAction(messengerViewModel, story, mutableState, 1);
            composer.updateRememberedValue(objK);
          }
          ButtonKt.TextButton((kotlin.jvm.functions.Function0) objK, TestTagKt.testTag(Modifier.Companion, "story-takedown-confirm"), false, null, null, null, null, null, null, app.chat.ContactScreens.takedownConfirmContent, composer, 805306416, 508);
        }
        return kotlin.Unit.INSTANCE;
      }
      default: {
        Composer composer2 = (Composer) obj;
        if ((((java.lang.Integer) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
          composer2.skipToGroupEnd();
        } else {
          app.chat.MessengerViewModel messengerViewModel2 = this.state;
          // Same change tracking as the takedown branch, over the state holder, view model and
          // story. The non-short-circuit OR makes every changed check run and record its value.
          boolean zH3 = composer2.changed(this.onConfirm) | composer2.changedInstance(messengerViewModel2);
          app.model.Story story2 = this.target;
          boolean zH4 = zH3 | composer2.changedInstance(story2);
          java.lang.Object objK2 = composer2.rememberedValue();
          if (zH4 || objK2 == Composer.Companion.getEmpty()) {
            objK2 = new app.chat.StoryAction(messengerViewModel2, story2, this.onConfirm, 0);
            composer2.updateRememberedValue(objK2);
          }
          ButtonKt.TextButton((kotlin.jvm.functions.Function0) objK2, TestTagKt.testTag(Modifier.Companion, "story-mute-confirm"), false, null, null, null, null, null, null, app.chat.ContactScreens.muteConfirmContent, composer2, 805306416, 508);
        }
        return kotlin.Unit.INSTANCE;
      }
    }
  }
}
