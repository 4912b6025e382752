package app.chat;

/**
 * kind picks the branch in g. The constructor sets it, and only its parameter order tells them
 * apart: (onConfirm, state, target) gives 0, the takedown confirm; (state, target, onConfirm)
 * gives 1, the mute confirm.
 */
public final class StoryConfirmDialog implements kotlin.jvm.functions.Function2 {
  public final int kind;
  public final U.Y_2 onConfirm;
  public final app.chat.MessengerViewModel state;
  public final app.model.Story target;

  public StoryConfirmDialog(U.Y_2 onConfirm, app.chat.MessengerViewModel state, app.model.Story target) {
    this.kind = 0;
    this.onConfirm = onConfirm;
    this.state = state;
    this.target = target;
  }

  /**
   * Same three values as the first constructor but in a different order, which selects kind 1.
   */
  public StoryConfirmDialog(app.chat.MessengerViewModel state, app.model.Story target, U.Y_2 onConfirm) {
    this.kind = 1;
    this.state = state;
    this.target = target;
    this.onConfirm = onConfirm;
  }

  @Override // kotlin.jvm.functions.Function2
  public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
    switch (this.kind) {
      case 0: {
        U.q_2 composer = (U.q_2) obj;
        // Skip when nothing changed and the composer allows skipping
        if ((((java.lang.Integer) obj2).intValue() & 3) == 2 && composer.B()) {
          composer.P();
        } else {
          U.Y_2 mutableState = this.onConfirm;
          boolean zF = composer.f(mutableState);
          app.chat.MessengerViewModel messengerViewModel = this.state;
          boolean zH = zF | composer.h(messengerViewModel);
          app.model.Story story = this.target;
          boolean zH2 = zH | composer.h(story);
          java.lang.Object objK = composer.K();
          // The StoryAction is rebuilt only when an input checked above changed or nothing is
          // stored yet, so later passes reuse one instance.
          if (zH2 || objK == U.m_2.a) {
            // The trailing 1 here and the 0 in the mute branch are the only difference between the
            // two StoryAction instances.
            objK = new app.chat.StoryAction(messengerViewModel, story, mutableState, 1);
            composer.f0(objK);
          }
          R.c2_2.g((kotlin.jvm.functions.Function0) objK, androidx.compose.ui.platform.a_2.a(g0.n_2.a, "story-takedown-confirm"), false, null, null, null, null, null, null, app.chat.ContactScreens.takedownConfirmContent, composer, 805306416, 508);
        }
        return kotlin.Unit.INSTANCE;
      }
      default: {
        U.q_2 composer2 = (U.q_2) obj;
        if ((((java.lang.Integer) obj2).intValue() & 3) == 2 && composer2.B()) {
          composer2.P();
        } else {
          app.chat.MessengerViewModel messengerViewModel2 = this.state;
          boolean zH3 = composer2.h(messengerViewModel2);
          app.model.Story story2 = this.target;
          boolean zH4 = zH3 | composer2.h(story2);
          java.lang.Object objK2 = composer2.K();
          if (zH4 || objK2 == U.m_2.a) {
            objK2 = new app.chat.StoryAction(messengerViewModel2, story2, this.onConfirm, 0);
            composer2.f0(objK2);
          }
          R.c2_2.g((kotlin.jvm.functions.Function0) objK2, androidx.compose.ui.platform.a_2.a(g0.n_2.a, "story-mute-confirm"), false, null, null, null, null, null, null, app.chat.ContactScreens.muteConfirmContent, composer2, 805306416, 508);
        }
        return kotlin.Unit.INSTANCE;
      }
    }
  }
}
