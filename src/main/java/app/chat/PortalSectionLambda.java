package app.chat;

/**
 * kind 0 is the settings section, 1 and 2 the two portal texts. Any kind other than 0 or 1 takes
 * the default branch.
 */
public final class PortalSectionLambda implements kotlin.jvm.functions.Function3 {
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
        A.B_2 contentScope = (A.B_2) obj;
        U.q_2 composer = (U.q_2) obj2;
        iB = ((java.lang.Integer) obj3).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentScope, "$this$SettingsSection");
        // Here the skip test is on bits 17 of the flags rather than 3.
        if ((iB & 17) == 16 && composer.B()) {
          composer.P();
        } else {
          app.chat.SignedIn signedIn = this.state;
          java.lang.String str = signedIn.addressChangedFrom;
          // The banner appears only when addressChangedFrom is non-null. Both branches open and
          // close their own group so the slot layout stays consistent. The address share below
          // shows in either case.
          if (str == null) {
            composer.V(-1243776423);
            composer.p(false);
          } else {
            composer.V(-1243776422);
            app.chat.ScreenComposables.AddressChangedBanner(str, composer, 0);
            composer.p(false);
          }
          app.chat.ContactScreens.showAddressShare(signedIn.fnid, signedIn.relay, composer, 0);
        }
        return kotlin.Unit.INSTANCE;
      }
      case 1: {
        A.B_2 contentScope2 = (A.B_2) obj;
        U.q_2 composer2 = (U.q_2) obj2;
        iB = ((java.lang.Integer) obj3).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentScope2, "$this$PortalBody");
        if ((iB & 17) == 16 && composer2.B()) {
          composer2.P();
        } else {
          int groupKey;
          int stringId;
          // The group key and string id are chosen together, so each text keeps its own group.
          // buddiesLoaded picks the text.
          if (this.state.buddiesLoaded) {
            groupKey = -1441963975;
            stringId = 2131690098;
          } else {
            groupKey = -1441877392;
            stringId = 2131690029;
          }
          R.F2_2.b(B1.J_2.h(composer2, groupKey, stringId, composer2, false), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((R.k3) composer2.k(R.l3.a)).k, composer2, 0, 0, 65534);
        }
        return kotlin.Unit.INSTANCE;
      }
      default: {
        A.B_2 contentScope3 = (A.B_2) obj;
        U.q_2 composer3 = (U.q_2) obj2;
        iB = ((java.lang.Integer) obj3).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentScope3, "$this$PortalBody");
        if ((iB & 17) == 16 && composer3.B()) {
          composer3.P();
        } else {
          int groupKey2;
          int stringId2;
          // An empty buddy list selects the other text and group key.
          if (this.state.buddies.isEmpty()) {
            groupKey2 = 276499947;
            stringId2 = 2131690239;
          } else {
            groupKey2 = 276593319;
            stringId2 = 2131690238;
          }
          R.F2_2.b(B1.J_2.h(composer3, groupKey2, stringId2, composer3, false), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((R.k3) composer3.k(R.l3.a)).k, composer3, 0, 0, 65534);
        }
        return kotlin.Unit.INSTANCE;
      }
    }
  }
}
