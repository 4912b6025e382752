/*
 * Supplies the bodies of several settings and portal sections, plus one call-signal handler, as a
 * single three-argument function whose index field picks the branch on each invoke. Seven of the
 * eight branches take a column scope, a Composer and a changed-flags integer, draw text and
 * buttons through shared composable helpers, and skip drawing when the flags and composer allow
 * it. Button click actions are built once and cached in the composer's remembered slot, keyed on
 * the view model instance. Index 5 instead takes a user id, a CallSignal and a second long, and
 * hands the signal to a background coroutine.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.material3.ButtonKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;

/**
 * Each instance is fixed to one branch by the index given at construction, and every branch uses
 * the same view model as the receiver of its actions.
 */
public final class MessengerSettingsContent implements Function3 {
    public final int index;
    public final MessengerViewModel viewModel;

    public MessengerSettingsContent(MessengerViewModel chatViewModel, int i) {
        this.index = i;
        this.viewModel = chatViewModel;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        Unit unit = Unit.INSTANCE;
        // The composer's empty marker is compared against each remembered slot to tell a slot that
        // was never filled from one that holds a cached action.
        Object composerEmpty = Composer.Companion.getEmpty();
        Modifier.Companion companion = Modifier.Companion;
        MessengerViewModel viewModel = this.viewModel;
        // Any index outside 0 to 6, not only 7, falls through to the default wallet-setup card.
        switch (this.index) {
            case 0:
                ColumnScope contentScope = (ColumnScope) p1;
                Composer composer = (Composer) p2;
                int intValue = ((Integer) p3).intValue();
                // The scope is not used by this branch, but a null scope still throws here before
                // anything is drawn.
                Intrinsics.checkNotNullParameter(contentScope, "$this$PortalBody");
                // The body is skipped only when the flags masked with 17 equal exactly 16 and the
                // composer reports it may skip; for example, flags 16 with a skipping composer
                // skip, while flags 17 always redraw.
                if ((intValue & 17) != 16 || !composer.getSkipping()) {
                    String stringResource = StringResources_androidKt.stringResource(app.R.string.alerts_mark_all_read, composer, 0);
                    boolean changed = composer.changedInstance(viewModel);
                    Object rememberedValue = composer.rememberedValue();
                    // The click action is rebuilt only when the view model instance changed or the
                    // slot is still empty, so an unchanged view model reuses the same function
                    // object across recompositions.
                    if (changed || rememberedValue == composerEmpty) {
                        // Wraps markAllNotificationsRead as a no-argument function so the button
                        // can call it without knowing the view model type.
                        rememberedValue = new ScanViewModelActionRef(0, 1, MessengerViewModel.class, viewModel, "markAllNotificationsRead", "markAllNotificationsRead()Lkotlinx/coroutines/Job;");
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // The flag integers are passed through unchanged to the helper; the test tag
                    // lets UI tests find this button.
                    ScreenComposables.ActionButton(stringResource, false, (Function0) rememberedValue, null, "mark-all-read", null, composer, 24624, 40);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                ColumnScope contentScope2 = (ColumnScope) p1;
                Composer composer2 = (Composer) p2;
                int intValue2 = ((Integer) p3).intValue();
                Intrinsics.checkNotNullParameter(contentScope2, "$this$SettingsSection");
                if ((intValue2 & 17) != 16 || !composer2.getSkipping()) {
                    // The whole section body is delegated to the roster-forget content, which only
                    // needs the view model.
                    CardScreens.RosterForgetContent(viewModel, composer2, 8);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 2:
                ColumnScope contentScope3 = (ColumnScope) p1;
                Composer composer3 = (Composer) p2;
                int intValue3 = ((Integer) p3).intValue();
                Intrinsics.checkNotNullParameter(contentScope3, "$this$SettingsSection");
                int i = intValue3;
                // When the scope's two flag bits are both zero its state is unknown, so bit 2 (4)
                // is set if the composer saw the scope change and bit 1 (2) if not; flags 16 with
                // an unchanged scope become 18.
                if ((intValue3 & 6) == 0) {
                    i = intValue3 | (composer3.changed(contentScope3) ? 4 : 2);
                }
                // The skip test here also covers the scope's bits: 18 means nothing changed and no
                // forced redraw, so only then may a skipping composer jump to the group end.
                if ((i & 19) != 18 || !composer3.getSkipping()) {
                    // Forwards the scope's own change bits (mask 14) and adds 64 to the flags for
                    // showUpdateSection, because that helper takes the scope as a parameter.
                    CardScreens.showUpdateSection(contentScope3, viewModel, composer3, (i & 14) | 64);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            case 3:
                ColumnScope contentScope4 = (ColumnScope) p1;
                Composer composer4 = (Composer) p2;
                int intValue4 = ((Integer) p3).intValue();
                Intrinsics.checkNotNullParameter(contentScope4, "$this$SettingsSection");
                if ((intValue4 & 17) != 16 || !composer4.getSkipping()) {
                    String stringResource2 = StringResources_androidKt.stringResource(app.R.string.web_search_title, composer4, 0);
                    String stringResource3 = StringResources_androidKt.stringResource(app.R.string.web_search_subtitle, composer4, 0);
                    boolean changed2 = composer4.changedInstance(viewModel);
                    Object rememberedValue2 = composer4.rememberedValue();
                    // Same caching rule as the other branches: rebuild the action only for a new
                    // view model or an empty slot.
                    if (changed2 || rememberedValue2 == composerEmpty) {
                        rememberedValue2 = new ViewModelAction(viewModel, 4);
                        composer4.updateRememberedValue(rememberedValue2);
                    }
                    // Title and subtitle both come from string resources; the 384 and 16 flags are
                    // handed to the row helper as they stand.
                    CallPanels.LabeledRow(stringResource2, stringResource3, "open-web-search", (Function0) rememberedValue2, null, composer4, 384, 16);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            case 4:
                ColumnScope contentScope5 = (ColumnScope) p1;
                Composer composer5 = (Composer) p2;
                int intValue5 = ((Integer) p3).intValue();
                Intrinsics.checkNotNullParameter(contentScope5, "$this$SettingsSection");
                if ((intValue5 & 17) != 16 || !composer5.getSkipping()) {
                    ScreenComposables.showBackupSection(viewModel, composer5, 8);
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
            case 5:
                // This branch is not a composable body: its three arguments are a long user id,
                // the signal, and a second long, unboxed here and throwing if any is null or of
                // another type.
                long longValue = ((Long) p1).longValue();
                app.model.CallSignal callSignal = (app.model.CallSignal) p2;
                long longValue2 = ((Long) p3).longValue();
                Intrinsics.checkNotNullParameter(callSignal, "signal");
                kotlin.collections.SetsKt.setOf("user:" + longValue);
                // Runs synchronously on the caller's thread, so the call manager exists before
                // ProcessSignalAction is launched.
                viewModel.getOrCreateCallManager();
                // The signal is processed on the IO dispatcher inside the view model's scope, so
                // this returns at once and the work is cancelled with the view model.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ProcessSignalAction(viewModel, longValue, callSignal, longValue2, null));
                return unit;
            case 6:
                ColumnScope contentScope6 = (ColumnScope) p1;
                Composer composer6 = (Composer) p2;
                int intValue6 = ((Integer) p3).intValue();
                Intrinsics.checkNotNullParameter(contentScope6, "$this$PortalBody");
                if ((intValue6 & 17) != 16 || !composer6.getSkipping()) {
                    // Draws the nudge text at 13 sp with every other style argument left at its
                    // default.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.backup_nudge, composer6, 0), null, 0L, TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 3072, 0, 131062);
                    boolean changed3 = composer6.changedInstance(viewModel);
                    Object rememberedValue3 = composer6.rememberedValue();
                    if (changed3 || rememberedValue3 == composerEmpty) {
                        // The export action is cached the same way as the other buttons, keyed on
                        // the view model instance.
                        rememberedValue3 = new ViewModelAction(viewModel, 27);
                        composer6.updateRememberedValue(rememberedValue3);
                    }
                    // The button's label is the shared exportButtonContent lambda, and the test
                    // tag lets UI tests find it.
                    ButtonKt.TextButton((Function0) rememberedValue3, TestTagKt.testTag(companion, "export-nudge"), false, null, null, null, null, null, null, ComposableLambdas.exportButtonContent, composer6, 805306416, 508);
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
            default:
                ColumnScope contentScope7 = (ColumnScope) p1;
                Composer composer7 = (Composer) p2;
                int intValue7 = ((Integer) p3).intValue();
                Intrinsics.checkNotNullParameter(contentScope7, "$this$Card");
                if ((intValue7 & 17) != 16 || !composer7.getSkipping()) {
                    String stringResource4 = StringResources_androidKt.stringResource(app.R.string.wallet_setup_title, composer7, 0);
                    // The title uses medium weight and 16 sp, while the subtitle below uses the
                    // muted text colour at 13 sp.
                    FontWeight fontWeight = FontWeight.Companion.getMedium();
                    ComposeAdapters.text(stringResource4, null, 0L, TextUnitKt.getSp(16), null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 199680, 0, 131030);
                    // Spacers with the shared title and section gaps separate the title, subtitle
                    // and create button.
                    SpacerKt.Spacer(ComposeAdapters.height(companion, Dimens.titleGap), composer7, 0);
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.wallet_setup_subtitle, composer7, 0), null, ColorValues.mutedText, TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 3072, 0, 131058);
                    SpacerKt.Spacer(ComposeAdapters.height(companion, Dimens.sectionGap), composer7, 0);
                    String stringResource5 = StringResources_androidKt.stringResource(app.R.string.wallet_create, composer7, 0);
                    boolean changed4 = composer7.changedInstance(viewModel);
                    Object rememberedValue4 = composer7.rememberedValue();
                    if (changed4 || rememberedValue4 == composerEmpty) {
                        // Wraps createWallet as a no-argument function, cached so recompositions
                        // keep the same click handler.
                        rememberedValue4 = new ScanViewModelActionRef(0, 5, MessengerViewModel.class, viewModel, "createWallet", "createWallet()Lkotlinx/coroutines/Job;");
                        composer7.updateRememberedValue(rememberedValue4);
                    }
                    // The create button fills the full width of the card.
                    ScreenComposables.GradientButton(stringResource5, (Function0) rememberedValue4, SizeKt.fillMaxWidth(companion, 1.0f), false, "create-wallet", composer7, 24960, 8);
                } else {
                    composer7.skipToGroupEnd();
                }
                return unit;
        }
    }
}
