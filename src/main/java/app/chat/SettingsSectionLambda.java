/*
 * Settings-screen section bodies, each a Function3 taking a ColumnScope receiver, a composer and a
 * changed mask. The tag picks which body to draw from the signed-in state and the view model. Tags
 * 0 to 9 have their own cases, and any other value draws the invite-code section. Some bodies
 * first work out whether the receiver changed and forward that bit to the callee. The others only
 * test the mask before skipping. Each body either skips to the group end or calls one or more
 * panels from CallPanels or ScreenComposables.
 */
package app.chat;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;
import java.util.Iterator;
import java.util.List;
import app.messaging.RelayNotification;

public final class SettingsSectionLambda implements kotlin.jvm.functions.Function3 {
    public final int classId;
    public final MessengerViewModel viewModel;
    public final SignedIn signedIn;

    /**
     * Both constructors set the same three fields and differ only in parameter order.
     */
    public SettingsSectionLambda(SignedIn signedIn, MessengerViewModel chatViewModel, int i) {
        this.classId = i;
        this.signedIn = signedIn;
        this.viewModel = chatViewModel;
    }

    public SettingsSectionLambda(MessengerViewModel chatViewModel, SignedIn signedIn, int i) {
        this.classId = i;
        this.viewModel = chatViewModel;
        this.signedIn = signedIn;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier.Companion modifierCompanion = Modifier.Companion;
        MessengerViewModel chatViewModel = this.viewModel;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        SignedIn signedIn = this.signedIn;
        // Every case ends by returning Unit, whether it drew content or skipped.
        switch (this.classId) {
            case 0:
                ColumnScope SettingsSection = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(SettingsSection, "$this$SettingsSection");
                // When the receiver bits (mask 6) are both zero, the caller has not said whether
                // the receiver changed. The body asks the composer and records 4 for changed or 2
                // for same.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(SettingsSection) ? 4 : 2;
                }
                // The mask 19 tests bits 16, 2 and 1. For example, an incoming mask of 16 becomes
                // 18 when the receiver is unchanged, and then the body skips while the composer is
                // skipping. If the receiver changed, the mask becomes 20, and 20 & 19 is 16, so
                // the body redraws.
                if ((intValue & 19) == 18 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The device id is filled into a string resource. It is shown as 12sp muted
                    // text tagged "device-id", followed by a spacer of Dimens.spacing before the
                    // profile header.
                    String string = StringResources_androidKt.stringResource(app.R.string.account_device_id, new Object[]{signedIn.deviceId}, composer, 0);
                    long sp = TextUnitKt.getSp(12);
                    long j = ColorValues.muted;
                    ComposeAdapters.text(string, TestTagKt.testTag(modifierCompanion, "device-id"), j, sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056);
                    SpacerKt.Spacer(ComposeAdapters.height(modifierCompanion, Dimens.spacing), composer, 0);
                    List emptyList = MessengerViewModel.EmptyList;
                    // `intValue & 14` passes the receiver's change bits on to ProfileHeader. A
                    // fixed constant is ORed in for its other parameters.
                    CallPanels.ProfileHeader(SettingsSection, chatViewModel, signedIn, composer, (intValue & 14) | 576);
                }
                return unit;
            case 1:
                ColumnScope SettingsSection2 = (ColumnScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(SettingsSection2, "$this$SettingsSection");
                if ((intValue2 & 6) == 0) {
                    intValue2 |= composer2.changed(SettingsSection2) ? 4 : 2;
                }
                if ((intValue2 & 19) == 18 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The signed-in buddy list is passed to the bridge settings screen.
                    List list = signedIn.buddies;
                    List emptyList2 = MessengerViewModel.EmptyList;
                    ScreenComposables.BridgeSettingsScreen(SettingsSection2, this.viewModel, list, composer2, (intValue2 & 14) | 64, 0);
                }
                return unit;
            case 2:
                ColumnScope SettingsSection3 = (ColumnScope) obj;
                Composer composer3 = (Composer) obj2;
                int intValue3 = ((Integer) obj3).intValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(SettingsSection3, "$this$SettingsSection");
                if ((intValue3 & 6) == 0) {
                    intValue3 |= composer3.changed(SettingsSection3) ? 4 : 2;
                }
                if ((intValue3 & 19) == 18 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // Keeps only the receiver bits, so the mailboxes panel is told whether the
                    // column scope changed.
                    int i2 = intValue3 & 14;
                    List emptyList3 = MessengerViewModel.EmptyList;
                    CallPanels.showMailboxes(SettingsSection3, chatViewModel, signedIn, composer3, i2 | 576);
                }
                return unit;
            case 3:
                ColumnScope SettingsSection4 = (ColumnScope) obj;
                Composer composer4 = (Composer) obj2;
                int intValue4 = ((Integer) obj3).intValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(SettingsSection4, "$this$SettingsSection");
                // This body never checks the receiver. It skips only when bit 16 is set, bit 1 is
                // clear and the composer is skipping. For example, 16 skips and 17 redraws.
                if ((intValue4 & 17) == 16 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    boolean z = signedIn.forkDetected;
                    if (z) {
                        // Each branch opens a replace group with its own key. When the fork flag
                        // flips, Compose swaps the warning group instead of trying to match it
                        // against the empty one.
                        composer4.startReplaceGroup(-1679331554);
                        String string2 = StringResources_androidKt.stringResource(app.R.string.account_fork_title, composer4, 0);
                        ProvidableCompositionLocal compositionLocal = ColorSchemeKt.getLocalColorScheme();
                        // The error color is read from the current color scheme. It is looked up
                        // again for the detail line below.
                        long j2 = ComposeAdapters.error((ColorScheme) composer4.consume(compositionLocal));
                        long sp2 = TextUnitKt.getSp(14);
                        FontWeight fontWeight = FontWeight.Companion.getMedium();
                        ComposeAdapters.text(string2, TestTagKt.testTag(modifierCompanion, "fork-detected"), j2, sp2, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 199728, 0, 131024);
                        ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.account_fork_detail, composer4, 0), null, ComposeAdapters.error((ColorScheme) composer4.consume(compositionLocal)), TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 3072, 0, 131058);
                        SpacerKt.Spacer(ComposeAdapters.height(modifierCompanion, Dimens.spacing), composer4, 0);
                        composer4.endReplaceGroup();
                    } else {
                        // The empty group keeps the group structure consistent when there is no
                        // fork warning.
                        composer4.startReplaceGroup(-1678655971);
                        composer4.endReplaceGroup();
                    }
                    // Both labeled rows are drawn whether or not a fork was detected. Their
                    // trailing content uses remembered composable lambdas with fixed keys, so the
                    // lambdas are reused across recompositions.
                    CallPanels.LabeledRow(StringResources_androidKt.stringResource(app.R.string.key_log_required_title, composer4, 0), StringResources_androidKt.stringResource(app.R.string.key_log_required_subtitle, composer4, 0), null, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(-683492707, true, new ComposableBlock(signedIn, 0, chatViewModel), composer4, 54), composer4, 24576, 12);
                    CallPanels.LabeledRow(StringResources_androidKt.stringResource(app.R.string.delivery_key_title, composer4, 0), StringResources_androidKt.stringResource(app.R.string.delivery_key_subtitle, composer4, 0), null, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(32089606, true, new ContentLambda2(chatViewModel, 0), composer4, 54), composer4, 24576, 12);
                }
                return unit;
            case 4:
                ColumnScope SettingsSection5 = (ColumnScope) obj;
                Composer composer5 = (Composer) obj2;
                int intValue5 = ((Integer) obj3).intValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(SettingsSection5, "$this$SettingsSection");
                if ((intValue5 & 17) == 16 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    String str = signedIn.presence;
                    List emptyList4 = MessengerViewModel.EmptyList;
                    // Only the view model and the current presence string are passed; the column
                    // scope is not.
                    CallPanels.PresenceSelector(chatViewModel, str, composer5, 8);
                }
                return unit;
            case 5:
                ColumnScope SettingsSection6 = (ColumnScope) obj;
                Composer composer6 = (Composer) obj2;
                int intValue6 = ((Integer) obj3).intValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(SettingsSection6, "$this$SettingsSection");
                if ((intValue6 & 6) == 0) {
                    intValue6 |= composer6.changed(SettingsSection6) ? 4 : 2;
                }
                if ((intValue6 & 19) == 18 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    // Forwards the receiver bits to AudienceSection, in the same way as the
                    // mailboxes case.
                    int i3 = intValue6 & 14;
                    List emptyList5 = MessengerViewModel.EmptyList;
                    CallPanels.AudienceSection(SettingsSection6, chatViewModel, signedIn, composer6, i3 | 576);
                }
                return unit;
            case 6:
                ColumnScope SettingsSection7 = (ColumnScope) obj;
                Composer composer7 = (Composer) obj2;
                int intValue7 = ((Integer) obj3).intValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(SettingsSection7, "$this$SettingsSection");
                if ((intValue7 & 17) == 16 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    List emptyList6 = MessengerViewModel.EmptyList;
                    // Devices and linked devices (next case) both receive the view model and
                    // signed-in state, with the same constant mask.
                    CallPanels.showDevices(chatViewModel, signedIn, composer7, 72);
                }
                return unit;
            case 7:
                ColumnScope SettingsSection8 = (ColumnScope) obj;
                Composer composer8 = (Composer) obj2;
                int intValue8 = ((Integer) obj3).intValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(SettingsSection8, "$this$SettingsSection");
                if ((intValue8 & 17) == 16 && composer8.getSkipping()) {
                    composer8.skipToGroupEnd();
                } else {
                    List emptyList7 = MessengerViewModel.EmptyList;
                    ScreenComposables.LinkedDevicesContent(chatViewModel, signedIn, composer8, 72);
                }
                return unit;
            case 8:
                ColumnScope SettingsSection9 = (ColumnScope) obj;
                Composer composer9 = (Composer) obj2;
                int intValue9 = ((Integer) obj3).intValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(SettingsSection9, "$this$SettingsSection");
                if ((intValue9 & 17) == 16 && composer9.getSkipping()) {
                    composer9.skipToGroupEnd();
                } else {
                    List emptyList8 = MessengerViewModel.EmptyList;
                    ScreenComposables.ContactLinksContent(chatViewModel, signedIn, composer9, 72);
                }
                return unit;
            case 9:
                ColumnScope SettingsSection10 = (ColumnScope) obj;
                Composer composer10 = (Composer) obj2;
                int intValue10 = ((Integer) obj3).intValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(SettingsSection10, "$this$SettingsSection");
                if ((intValue10 & 17) == 16 && composer10.getSkipping()) {
                    composer10.skipToGroupEnd();
                } else {
                    String string3 = StringResources_androidKt.stringResource(app.R.string.alerts_title, composer10, 0);
                    List list2 = signedIn.notifications;
                    String string4;
                    boolean hasUnread = false;
                    // An empty list leaves hasUnread false, and the first unread item stops the
                    // scan.
                    if (list2 == null || !list2.isEmpty()) {
                        Iterator it = list2.iterator();
                        while (it.hasNext()) {
                            if (!((RelayNotification) it.next()).read) {
                                hasUnread = true;
                                break;
                            }
                        }
                    }
                    if (hasUnread) {
                        composer10.startReplaceGroup(-372656300);
                        List list3 = signedIn.notifications;
                        int unreadCount;
                        // Counts every unread notification. For example, read flags [true, false,
                        // false] give a count of 2, which is passed both as the plural quantity
                        // and as the format argument.
                        if (list3 != null && list3.isEmpty()) {
                            unreadCount = 0;
                        } else {
                            Iterator it2 = list3.iterator();
                            unreadCount = 0;
                            while (it2.hasNext()) {
                                if (!((RelayNotification) it2.next()).read) {
                                    unreadCount++;
                                }
                            }
                        }
                        string4 = StringResources_androidKt.pluralStringResource(app.R.plurals.notifications_unread, unreadCount, new Object[]{unreadCount}, composer10, 0);
                        composer10.endReplaceGroup();
                    } else {
                        // When nothing is unread, a fixed string resource is read inside its own
                        // group key, matching the group opened in the other branch.
                        string4 = app.fragment.Strings.groupedString(composer10, -372463108, app.R.string.alerts_none_unread);
                    }
                    // The click action is rebuilt only when the view model instance changes or
                    // nothing has been remembered yet.
                    boolean changed = composer10.changedInstance(chatViewModel);
                    Object rememberedValue = composer10.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ViewModelAction(chatViewModel, 9);
                        composer10.updateRememberedValue(rememberedValue);
                    }
                    // The row is tagged "alerts-inbox". The cached action is what runs when the
                    // row is clicked.
                    CallPanels.LabeledRow(string3, string4, "alerts-inbox", (kotlin.jvm.functions.Function0) rememberedValue, null, composer10, 384, 16);
                }
                return unit;
            default:
                ColumnScope SettingsSection11 = (ColumnScope) obj;
                Composer composer11 = (Composer) obj2;
                int intValue11 = ((Integer) obj3).intValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(SettingsSection11, "$this$SettingsSection");
                if ((intValue11 & 17) == 16 && composer11.getSkipping()) {
                    composer11.skipToGroupEnd();
                } else {
                    // Any tag not listed above, 10 for example, reaches this invite-code section.
                    String str2 = signedIn.inviteCode;
                    List emptyList9 = MessengerViewModel.EmptyList;
                    CallPanels.InviteCodeSection(chatViewModel, str2, composer11, 8);
                }
                return unit;
        }
    }
}
