/*
 * Re-runs CallPanels.SafetyNumberSection with the view model, chat and index captured at
 * construction, using the composer handed to invoke. The second invoke argument is only
 * null-checked, and the call's flags come from the stored data value instead.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentWrapperLambda implements Function2 {
  public final int kind;
  public final app.chat.MessengerViewModel context;
  public final app.chat.Chat changed;
  public final int index;
  public final int data;

  public ContentWrapperLambda(app.chat.MessengerViewModel messengerViewModel, app.chat.Chat chat, int i, int i2, int i3) {
    this.kind = i3;
    this.context = messengerViewModel;
    this.changed = chat;
    this.index = i;
    this.data = i2;
  }

  @Override // Function2
  public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
    int kind = this.kind;
    Composer composer = (Composer) obj;
    ((java.lang.Integer) obj2).getClass();
    switch (kind) {
      case 0: {
        // Setting the lowest bit before updateChangedFlags marks the call as forced, so the
        // section is emitted again rather than skipped. Both kind branches make this same call
        // with the same arguments.
        int iX = RecomposeScopeImplKt.updateChangedFlags(this.data | 1);
        app.chat.CallPanels.SafetyNumberSection(this.context, this.changed, this.index, composer, iX);
        return Unit.INSTANCE;
      }
      default: {
        int iX2 = RecomposeScopeImplKt.updateChangedFlags(this.data | 1);
        app.chat.CallPanels.SafetyNumberSection(this.context, this.changed, this.index, composer, iX2);
        return Unit.INSTANCE;
      }
    }
  }
}
