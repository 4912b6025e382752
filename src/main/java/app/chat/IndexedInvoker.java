/*
 * Restart callback for a family of composables that all take a MessengerViewModel, a SignedIn, a
 * Composer and a changed mask. invoke receives the Composer and an Integer from the caller and
 * ignores the Integer's value. It re-calls the composable chosen by variant with the captured view
 * model and SignedIn, plus a mask built from the captured changed value. All thirty branches
 * follow the same steps and return Unit; only the target differs, and several variant numbers
 * share one target.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IndexedInvoker implements Function2 {
    // Selects which composable this shared lambda class calls.
    public final int variant;
    /**
     * Mask captured at construction. invoke does not use the caller's Integer in its place, so
     * every re-invocation starts from this value.
     */
    public final int changed;
    /**
     * Holds the MessengerViewModel argument, which every branch passes first.
     */
    public final MessengerViewModel state;
    /**
     * Holds the SignedIn argument, which every branch passes second. The constructor assigns its
     * parameter named vm to state and its parameter named state to vm, so match by type when
     * adding a call.
     */
    public final SignedIn vm;

    /**
     * Argument order is MessengerViewModel, SignedIn, changed mask, then variant.
     */
    public IndexedInvoker(MessengerViewModel vm, SignedIn state, int i3, int i4) {
        this.variant = i4;
        this.state = vm;
        this.vm = state;
        this.changed = i3;
    }

    // Re-invokes the composable with the composer and the updated changed flags.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Declared once outside the switch and assigned in every branch just before its call.
        int updateChangedFlags;
        switch (this.variant) {
            // Variants 0, 1 and 2 all call CallComposables.HandoffBanner with the same arguments.
            // Changing one of these branches leaves the other two as they are.
            case 0:
                // A first argument that is not a Composer throws ClassCastException here, before
                // any composable runs.
                Composer composer = (Composer) obj;
                Integer intValue = (Integer) obj2;
                MessengerViewModel messengerViewModel = this.state;
                SignedIn signedIn = this.vm;
                int i3 = this.changed;
                // getClass only dereferences the Integer, so a null second argument throws
                // NullPointerException; the value itself is never read.
                intValue.getClass();
                // ORs bit 0 into the captured mask before the update. With changed = 6 the value
                // passed in is 7; with changed = 7 it stays 7.
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i3 | 1);
                // The argument order state, vm, composer, mask matches the four-parameter
                // signature that every target in this switch shares.
                CallComposables.HandoffBanner(messengerViewModel, signedIn, composer, updateChangedFlags);
                // Every branch returns Unit.INSTANCE, so the result carries nothing for the
                // caller.
                return Unit.INSTANCE;
            // Variant 1 repeats variant 0 step for step, so passing 0, 1 or 2 produces the same
            // banner call.
            case 1:
                Composer composer2 = (Composer) obj;
                Integer intValue2 = (Integer) obj2;
                MessengerViewModel messengerViewModel2 = this.state;
                SignedIn signedIn2 = this.vm;
                int i5 = this.changed;
                intValue2.getClass();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i5 | 1);
                CallComposables.HandoffBanner(messengerViewModel2, signedIn2, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            // Third HandoffBanner entry, identical to variants 0 and 1.
            case 2:
                Composer composer3 = (Composer) obj;
                Integer intValue3 = (Integer) obj2;
                MessengerViewModel messengerViewModel3 = this.state;
                SignedIn signedIn3 = this.vm;
                int i6 = this.changed;
                intValue3.getClass();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i6 | 1);
                CallComposables.HandoffBanner(messengerViewModel3, signedIn3, composer3, updateChangedFlags);
                return Unit.INSTANCE;
            // Variants 3 and 4 go to ContactScreens.showCallsPhase, which is the only target
            // outside CallComposables, CallPanels and ScreenComposables.
            case 3:
                Composer composer4 = (Composer) obj;
                Integer intValue4 = (Integer) obj2;
                MessengerViewModel messengerViewModel4 = this.state;
                SignedIn signedIn4 = this.vm;
                int i7 = this.changed;
                intValue4.getClass();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i7 | 1);
                ContactScreens.showCallsPhase(messengerViewModel4, signedIn4, composer4, updateChangedFlags);
                return Unit.INSTANCE;
            // Repeats variant 3; only the local variable names differ.
            case 4:
                Composer composer5 = (Composer) obj;
                Integer intValue5 = (Integer) obj2;
                MessengerViewModel messengerViewModel5 = this.state;
                SignedIn signedIn5 = this.vm;
                int i8 = this.changed;
                intValue5.getClass();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i8 | 1);
                ContactScreens.showCallsPhase(messengerViewModel5, signedIn5, composer5, updateChangedFlags);
                return Unit.INSTANCE;
            // Variants 5 and 6 call CallPanels.showDevices. These branches unbox with intValue
            // instead of getClass, which has the same effect on null and the same unused result.
            case 5:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                MessengerViewModel messengerViewModel6 = this.state;
                SignedIn signedIn6 = this.vm;
                int i9 = this.changed;
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i9 | 1);
                CallPanels.showDevices(messengerViewModel6, signedIn6, composer6, updateChangedFlags);
                return Unit.INSTANCE;
            // Repeats variant 5, including the intValue unboxing.
            case 6:
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).intValue();
                MessengerViewModel messengerViewModel7 = this.state;
                SignedIn signedIn7 = this.vm;
                int i10 = this.changed;
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i10 | 1);
                CallPanels.showDevices(messengerViewModel7, signedIn7, composer7, updateChangedFlags);
                return Unit.INSTANCE;
            // Variants 7 and 8 share CallPanels.AlertsSection.
            case 7:
                Composer composer8 = (Composer) obj;
                Integer intValue6 = (Integer) obj2;
                MessengerViewModel messengerViewModel8 = this.state;
                SignedIn signedIn8 = this.vm;
                int i11 = this.changed;
                intValue6.getClass();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i11 | 1);
                CallPanels.AlertsSection(messengerViewModel8, signedIn8, composer8, updateChangedFlags);
                return Unit.INSTANCE;
            // Repeats variant 7, including the getClass dereference.
            case 8:
                Composer composer9 = (Composer) obj;
                Integer intValue7 = (Integer) obj2;
                MessengerViewModel messengerViewModel9 = this.state;
                SignedIn signedIn9 = this.vm;
                int i12 = this.changed;
                intValue7.getClass();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i12 | 1);
                CallPanels.AlertsSection(messengerViewModel9, signedIn9, composer9, updateChangedFlags);
                return Unit.INSTANCE;
            // Variant 9 is the only one that reaches CallPanels.PhaseSettings.
            case 9:
                Composer composer10 = (Composer) obj;
                Integer intValue8 = (Integer) obj2;
                MessengerViewModel messengerViewModel10 = this.state;
                SignedIn signedIn10 = this.vm;
                int i13 = this.changed;
                intValue8.getClass();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i13 | 1);
                CallPanels.PhaseSettings(messengerViewModel10, signedIn10, composer10, updateChangedFlags);
                return Unit.INSTANCE;
            // Variants 10, 11 and 12 all call CallPanels.CallStatusPanel with the same arguments.
            case 10:
                Composer composer11 = (Composer) obj;
                Integer intValue9 = (Integer) obj2;
                MessengerViewModel messengerViewModel11 = this.state;
                SignedIn signedIn11 = this.vm;
                int i14 = this.changed;
                intValue9.getClass();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i14 | 1);
                CallPanels.CallStatusPanel(messengerViewModel11, signedIn11, composer11, updateChangedFlags);
                return Unit.INSTANCE;
            // Second CallStatusPanel entry, identical to variant 10.
            case 11:
                Composer composer12 = (Composer) obj;
                Integer intValue10 = (Integer) obj2;
                MessengerViewModel messengerViewModel12 = this.state;
                SignedIn signedIn12 = this.vm;
                int i15 = this.changed;
                intValue10.getClass();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i15 | 1);
                CallPanels.CallStatusPanel(messengerViewModel12, signedIn12, composer12, updateChangedFlags);
                return Unit.INSTANCE;
            // Third CallStatusPanel entry; editing one of 10, 11 and 12 leaves the others
            // unchanged.
            case 12:
                Composer composer13 = (Composer) obj;
                Integer intValue11 = (Integer) obj2;
                MessengerViewModel messengerViewModel13 = this.state;
                SignedIn signedIn13 = this.vm;
                int i16 = this.changed;
                intValue11.getClass();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i16 | 1);
                CallPanels.CallStatusPanel(messengerViewModel13, signedIn13, composer13, updateChangedFlags);
                return Unit.INSTANCE;
            // Variant 13 alone calls ScreenComposables.PhaseBody. From here through the default
            // branch, every target belongs to ScreenComposables.
            case 13:
                Composer composer14 = (Composer) obj;
                Integer intValue12 = (Integer) obj2;
                MessengerViewModel messengerViewModel14 = this.state;
                SignedIn signedIn14 = this.vm;
                int i17 = this.changed;
                intValue12.getClass();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i17 | 1);
                ScreenComposables.PhaseBody(messengerViewModel14, signedIn14, composer14, updateChangedFlags);
                return Unit.INSTANCE;
            // Variants 14 and 15 share phaseScreen.
            case 14:
                Composer composer15 = (Composer) obj;
                Integer intValue13 = (Integer) obj2;
                MessengerViewModel messengerViewModel15 = this.state;
                SignedIn signedIn15 = this.vm;
                int i18 = this.changed;
                intValue13.getClass();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i18 | 1);
                ScreenComposables.phaseScreen(messengerViewModel15, signedIn15, composer15, updateChangedFlags);
                return Unit.INSTANCE;
            // Repeats variant 14.
            case 15:
                Composer composer16 = (Composer) obj;
                Integer intValue14 = (Integer) obj2;
                MessengerViewModel messengerViewModel16 = this.state;
                SignedIn signedIn16 = this.vm;
                int i19 = this.changed;
                intValue14.getClass();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i19 | 1);
                ScreenComposables.phaseScreen(messengerViewModel16, signedIn16, composer16, updateChangedFlags);
                return Unit.INSTANCE;
            // Variant 16 alone calls NavigationPanel and unboxes with intValue.
            case 16:
                Composer composer17 = (Composer) obj;
                ((Integer) obj2).intValue();
                MessengerViewModel messengerViewModel17 = this.state;
                SignedIn signedIn17 = this.vm;
                int i20 = this.changed;
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i20 | 1);
                ScreenComposables.NavigationPanel(messengerViewModel17, signedIn17, composer17, updateChangedFlags);
                return Unit.INSTANCE;
            // Variants 17 and 18 share showChatScreen.
            case 17:
                Composer composer18 = (Composer) obj;
                Integer intValue15 = (Integer) obj2;
                MessengerViewModel messengerViewModel18 = this.state;
                SignedIn signedIn18 = this.vm;
                int i21 = this.changed;
                intValue15.getClass();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i21 | 1);
                ScreenComposables.showChatScreen(messengerViewModel18, signedIn18, composer18, updateChangedFlags);
                return Unit.INSTANCE;
            // Repeats variant 17.
            case 18:
                Composer composer19 = (Composer) obj;
                Integer intValue16 = (Integer) obj2;
                MessengerViewModel messengerViewModel19 = this.state;
                SignedIn signedIn19 = this.vm;
                int i22 = this.changed;
                intValue16.getClass();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i22 | 1);
                ScreenComposables.showChatScreen(messengerViewModel19, signedIn19, composer19, updateChangedFlags);
                return Unit.INSTANCE;
            // showWebSearchResults is reached from variant 19 and again from variant 28, which are
            // not adjacent. Both branches must be edited to change that call for every caller.
            case 19:
                Composer composer20 = (Composer) obj;
                Integer intValue17 = (Integer) obj2;
                MessengerViewModel messengerViewModel20 = this.state;
                SignedIn signedIn20 = this.vm;
                int i23 = this.changed;
                intValue17.getClass();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i23 | 1);
                ScreenComposables.showWebSearchResults(messengerViewModel20, signedIn20, composer20, updateChangedFlags);
                return Unit.INSTANCE;
            // Variant 20 alone calls ContactLinksContent.
            case 20:
                Composer composer21 = (Composer) obj;
                ((Integer) obj2).intValue();
                MessengerViewModel messengerViewModel21 = this.state;
                SignedIn signedIn21 = this.vm;
                int i24 = this.changed;
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i24 | 1);
                ScreenComposables.ContactLinksContent(messengerViewModel21, signedIn21, composer21, updateChangedFlags);
                return Unit.INSTANCE;
            // Variants 21 and 22 share phaseFooter; both unbox with intValue.
            case 21:
                Composer composer22 = (Composer) obj;
                ((Integer) obj2).intValue();
                MessengerViewModel messengerViewModel22 = this.state;
                SignedIn signedIn22 = this.vm;
                int i25 = this.changed;
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i25 | 1);
                ScreenComposables.phaseFooter(messengerViewModel22, signedIn22, composer22, updateChangedFlags);
                return Unit.INSTANCE;
            // Repeats variant 21.
            case 22:
                Composer composer23 = (Composer) obj;
                ((Integer) obj2).intValue();
                MessengerViewModel messengerViewModel23 = this.state;
                SignedIn signedIn23 = this.vm;
                int i26 = this.changed;
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i26 | 1);
                ScreenComposables.phaseFooter(messengerViewModel23, signedIn23, composer23, updateChangedFlags);
                return Unit.INSTANCE;
            // Variant 23 alone calls LinkedDevicesContent.
            case 23:
                Composer composer24 = (Composer) obj;
                ((Integer) obj2).intValue();
                MessengerViewModel messengerViewModel24 = this.state;
                SignedIn signedIn24 = this.vm;
                int i27 = this.changed;
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i27 | 1);
                ScreenComposables.LinkedDevicesContent(messengerViewModel24, signedIn24, composer24, updateChangedFlags);
                return Unit.INSTANCE;
            // Variants 24 and 25 share phaseLabel.
            case 24:
                Composer composer25 = (Composer) obj;
                ((Integer) obj2).intValue();
                MessengerViewModel messengerViewModel25 = this.state;
                SignedIn signedIn25 = this.vm;
                int i28 = this.changed;
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i28 | 1);
                ScreenComposables.phaseLabel(messengerViewModel25, signedIn25, composer25, updateChangedFlags);
                return Unit.INSTANCE;
            // Repeats variant 24.
            case 25:
                Composer composer26 = (Composer) obj;
                ((Integer) obj2).intValue();
                MessengerViewModel messengerViewModel26 = this.state;
                SignedIn signedIn26 = this.vm;
                int i29 = this.changed;
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i29 | 1);
                ScreenComposables.phaseLabel(messengerViewModel26, signedIn26, composer26, updateChangedFlags);
                return Unit.INSTANCE;
            // Variants 26 and 27 share RequestList.
            case 26:
                Composer composer27 = (Composer) obj;
                ((Integer) obj2).intValue();
                MessengerViewModel messengerViewModel27 = this.state;
                SignedIn signedIn27 = this.vm;
                int i30 = this.changed;
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i30 | 1);
                ScreenComposables.RequestList(messengerViewModel27, signedIn27, composer27, updateChangedFlags);
                return Unit.INSTANCE;
            // Repeats variant 26.
            case 27:
                Composer composer28 = (Composer) obj;
                ((Integer) obj2).intValue();
                MessengerViewModel messengerViewModel28 = this.state;
                SignedIn signedIn28 = this.vm;
                int i31 = this.changed;
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i31 | 1);
                ScreenComposables.RequestList(messengerViewModel28, signedIn28, composer28, updateChangedFlags);
                return Unit.INSTANCE;
            // Second entry for showWebSearchResults, identical to variant 19.
            case 28:
                Composer composer29 = (Composer) obj;
                Integer intValue18 = (Integer) obj2;
                MessengerViewModel messengerViewModel29 = this.state;
                SignedIn signedIn29 = this.vm;
                int i32 = this.changed;
                intValue18.getClass();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i32 | 1);
                ScreenComposables.showWebSearchResults(messengerViewModel29, signedIn29, composer29, updateChangedFlags);
                return Unit.INSTANCE;
            // Catches 29 and any other value, negatives included, and calls showPhaseContent, so
            // an unexpected variant still makes a call rather than throwing.
            default:
                Composer composer30 = (Composer) obj;
                Integer intValue19 = (Integer) obj2;
                MessengerViewModel messengerViewModel30 = this.state;
                SignedIn signedIn30 = this.vm;
                int i33 = this.changed;
                intValue19.getClass();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i33 | 1);
                ScreenComposables.showPhaseContent(messengerViewModel30, signedIn30, composer30, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
