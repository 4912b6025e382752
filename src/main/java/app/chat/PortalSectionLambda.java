/*
 * Supplies three kinds of column content for the signed-in screen, all reading one captured
 * SignedIn value. Kind 0 shows an optional address-changed banner and then the address-share
 * block. Kind 1 shows a hint that depends on whether buddies have loaded. Any other kind shows a
 * heading that depends on whether the buddy list is empty. Each text comes from a string resource
 * in the theme's bodyMedium style, and each kind leaves its earlier output in place when Compose
 * reports that the call can be skipped.
 */
package app.chat;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import app.util.ComposeAdapters;

public final class PortalSectionLambda implements kotlin.jvm.functions.Function3 {
  /**
   * Selects the branch in invoke, and every value other than 0 and 1 reaches the default branch.
   */
  public final int kind;
  public final app.chat.SignedIn state;

  public PortalSectionLambda(app.chat.SignedIn signedIn, int i) {
    this.kind = i;
    this.state = signedIn;
  }

  @Override // kotlin.jvm.functions.Function3
  public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2, java.lang.Object obj3) {
    int iB;
    switch (this.kind) {
      case 0: {
        ColumnScope contentScope = (ColumnScope) obj;
        Composer composer = (Composer) obj2;
        iB = ((java.lang.Integer) obj3).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentScope, "$this$SettingsSection");
        // Skips only when bit 0 (the force bit) is clear, bit 4 is set and the composer allows
        // skipping. Any other flag combination emits the content again.
        if ((iB & 17) == 16 && composer.getSkipping()) {
          composer.skipToGroupEnd();
        } else {
          app.chat.SignedIn signedIn = this.state;
          java.lang.String str = signedIn.addressChangedFrom;
          // The null branch still opens and closes an empty group under its own key. Because of
          // this, the group layout differs from the banner branch, and Compose replaces content
          // rather than reusing it when the address change appears or clears.
          if (str == null) {
            composer.startReplaceGroup(-1243776423);
            composer.endReplaceGroup();
          } else {
            composer.startReplaceGroup(-1243776422);
            app.chat.ScreenComposables.AddressChangedBanner(str, composer, 0);
            composer.endReplaceGroup();
          }
          // Runs after the optional banner, so the share block sits below it whenever the banner
          // is shown.
          app.chat.ContactScreens.showAddressShare(signedIn.fnid, signedIn.relay, composer, 0);
        }
        return kotlin.Unit.INSTANCE;
      }
      case 1: {
        ColumnScope contentScope2 = (ColumnScope) obj;
        Composer composer2 = (Composer) obj2;
        iB = ((java.lang.Integer) obj3).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentScope2, "$this$PortalBody");
        if ((iB & 17) == 16 && composer2.getSkipping()) {
          composer2.skipToGroupEnd();
        } else {
          int groupKey;
          int stringId;
          // Each text choice gets its own group key, so switching between loading and loaded
          // replaces the group instead of updating it in place.
          if (this.state.buddiesLoaded) {
            groupKey = -1441963975;
            stringId = app.R.string.buddies_pick;
          } else {
            groupKey = -1441877392;
            stringId = app.R.string.buddies_loading;
          }
          composer2.startReplaceGroup(groupKey);
          java.lang.String text = StringResources_androidKt.stringResource(stringId, composer2, 0);
          composer2.endReplaceGroup();
          ComposeAdapters.text(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((Typography) composer2.consume(TypographyKt.getLocalTypography())).getBodyMedium(), composer2, 0, 0, 65534);
        }
        return kotlin.Unit.INSTANCE;
      }
      default: {
        ColumnScope contentScope3 = (ColumnScope) obj;
        Composer composer3 = (Composer) obj2;
        iB = ((java.lang.Integer) obj3).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentScope3, "$this$PortalBody");
        if ((iB & 17) == 16 && composer3.getSkipping()) {
          composer3.skipToGroupEnd();
        } else {
          int groupKey2;
          int stringId2;
          if (this.state.buddies.isEmpty()) {
            groupKey2 = 276499947;
            stringId2 = app.R.string.buddies_none;
          } else {
            groupKey2 = 276593319;
            stringId2 = app.R.string.buddies_title;
          }
          composer3.startReplaceGroup(groupKey2);
          java.lang.String text = StringResources_androidKt.stringResource(stringId2, composer3, 0);
          composer3.endReplaceGroup();
          ComposeAdapters.text(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((Typography) composer3.consume(TypographyKt.getLocalTypography())).getBodyMedium(), composer3, 0, 0, 65534);
        }
        return kotlin.Unit.INSTANCE;
      }
    }
  }
}
