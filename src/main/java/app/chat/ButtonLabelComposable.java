/*
 * Supplies small pieces of Jetpack Compose content, mostly single text labels in a row scope, from
 * one Function3 whose body is picked by the index given at construction. invoke takes a receiver
 * scope, the current Composer and an int of flags. Each branch casts these, rejects a null scope,
 * and then either lets the composer skip its group or emits content. Emitting means one
 * ComposeAdapters.text call with a string resource or a literal, or, in two branches, a call into
 * ScreenComposables. Nothing but the final index is stored, so repeated calls on one instance run
 * the same branch.
 */
package app.chat;

import androidx.compose.material3.TypographyKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

    /**
     * Each $callSite index selects one lambda body, and all but cases 6, 11 and 17 draw a single
     * text label in a button row scope. Index 29, and any index outside 0 to 28, falls to default.
     * Every path returns Unit.INSTANCE.
     */
    public final class ButtonLabelComposable implements Function3 {
        /**
         * Within this class it is read only by the switch in invoke. The constructor accepts any
         * int without a range check, and a value matching no case label runs the default branch,
         * so an unexpected index draws the Start label instead of failing.
         */
        public final int $callSite;

        /**
         * Instances carry nothing but this index, so two instances built with the same value
         * behave the same on every call.
         */
        public ButtonLabelComposable(int i) {
            this.$callSite = i;
        }

        /**
         * invoke casts the three untyped arguments, rejects a null receiver scope, and then draws
         * or skips. A wrongly typed argument fails with ClassCastException at the casts. A null
         * obj3 fails with NullPointerException when the Integer is unboxed. Both failures happen
         * before anything is drawn.
         */
        @Override
        public final Object invoke(Object obj, Object obj2, Object obj3) {
            // The field is final, so a given instance takes the same branch on every call. The
            // branches share no variables, and each declares its own composer and flag locals.
            switch (this.$callSite) {
                case 0:
                    // Casting null to RowScope succeeds, so a missing receiver gets past this cast
                    // and is stopped only by the checkNotNullParameter call below.
                    RowScope portalRowScope = (RowScope) obj;
                    Composer composer = (Composer) obj2;
                    // obj3 holds the int flags from the caller, and this branch examines only the
                    // values 1 and 16 in it.
                    int internals = (Integer) obj3;
                    // The name string appears only in the error raised for a null scope and does
                    // not change what is drawn. Cases 0 and 16 use the OutlinedButton name, and
                    // every other RowScope branch uses TextButton.
                    Intrinsics.checkNotNullParameter(portalRowScope, "$this$OutlinedButton");
                    // The label is skipped only when the flags masked with 17 equal 16 and
                    // composer.getSkipping() returns true, and then P() is called instead. Because &&
                    // short-circuits, B() is not called otherwise. For example, flags 16 give 16 &
                    // 17 = 16, so B() decides. Flags 0, 1 or 17 never give 16, so the label is
                    // always drawn. Every other mask-17 case repeats this test.
                    if ((internals & 17) == 16 && composer.getSkipping()) {
                        // On this path the text call is not made, so the cancel string resource is
                        // not looked up at all.
                        composer.skipToGroupEnd();
                    } else {
                        // The final 131070 is 0x1FFFE. Where a later argument is given, one bit is
                        // cleared: the third argument goes with 131066 (4 less), the fourth with
                        // 131062 (8 less), and the seventeenth with 65534 (65536 less). So
                        // argument n maps to bit n minus 1, and this number must be kept in step
                        // when changing which arguments are passed. The value before it is 6 where
                        // the text is a literal. It is 0 where the text comes from stringResource,
                        // except in case 12.
                        ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.cancel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    }
                    // Drawing and skipping both end here with the same Unit.INSTANCE, so a caller
                    // cannot tell from the result which of the two happened.
                    return Unit.INSTANCE;
                // Case 1 shows the button_delete resource in the colour that ComposeAdapters.error
                // gives for the current colour scheme. The scheme is read only on the drawing
                // path, after the skip test, so a skipped call never touches it.
                case 1:
                    RowScope portalRowScope2 = (RowScope) obj;
                    Composer composer2 = (Composer) obj2;
                    int internals2 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope2, "$this$TextButton");
                    if ((internals2 & 17) == 16 && composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                    } else {
                        // The third argument is read through composer2.consume(ColorSchemeKt.getLocalColorScheme()), and the final
                        // value is 131066 to match. Cases 2, 13 and 26 do the same.
                        ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.button_delete, composer2, 0), null, ComposeAdapters.error((ColorScheme) composer2.consume(ColorSchemeKt.getLocalColorScheme())), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131066);
                    }
                    return Unit.INSTANCE;
                // Case 2 is case 1 with the button_block resource in place of button_delete.
                case 2:
                    RowScope portalRowScope3 = (RowScope) obj;
                    Composer composer3 = (Composer) obj2;
                    int internals3 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope3, "$this$TextButton");
                    if ((internals3 & 17) == 16 && composer3.getSkipping()) {
                        composer3.skipToGroupEnd();
                    } else {
                        ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.button_block, composer3, 0), null, ComposeAdapters.error((ColorScheme) composer3.consume(ColorSchemeKt.getLocalColorScheme())), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 131066);
                    }
                    return Unit.INSTANCE;
                // Case 3 shows the ok resource in the default colour. Cases 19 and 21 instead pass
                // the literal OK, which is shown exactly as written and is never looked up in the
                // string resources.
                case 3:
                    RowScope portalRowScope4 = (RowScope) obj;
                    Composer composer4 = (Composer) obj2;
                    int internals4 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope4, "$this$TextButton");
                    if ((internals4 & 17) == 16 && composer4.getSkipping()) {
                        composer4.skipToGroupEnd();
                    } else {
                        ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.ok, composer4, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 4:
                    RowScope portalRowScope5 = (RowScope) obj;
                    Composer composer5 = (Composer) obj2;
                    int internals5 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope5, "$this$TextButton");
                    if ((internals5 & 17) == 16 && composer5.getSkipping()) {
                        composer5.skipToGroupEnd();
                    } else {
                        // Cases 4, 7, 9 and 10 match each other exactly and differ from case 0
                        // only in the name string handed to Intrinsics.checkNotNullParameter.
                        ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.cancel, composer5, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                // Case 5 shows the remove resource in the default colour, with every optional
                // argument left to the adapter.
                case 5:
                    RowScope portalRowScope6 = (RowScope) obj;
                    Composer composer6 = (Composer) obj2;
                    int internals6 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope6, "$this$TextButton");
                    if ((internals6 & 17) == 16 && composer6.getSkipping()) {
                        composer6.skipToGroupEnd();
                    } else {
                        ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.remove, composer6, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                // Case 6 draws no label itself. It is the only branch that hands its scope on to
                // another function, ScreenComposables.notificationSettings.
                case 6:
                    // The receiver here is cast to ColumnScope. An instance built with index 6, 11
                    // or 17 must therefore be given a column scope, unlike the row-scope label
                    // cases.
                    ColumnScope contentScope = (ColumnScope) obj;
                    Composer composer7 = (Composer) obj2;
                    // internals7 is reassigned below, unlike the flag locals of the other
                    // branches. The value tested and forwarded can therefore differ from the one
                    // received.
                    int internals7 = (Integer) obj3;
                    // The null check runs before composer7.changed, so changed is never called
                    // with a null scope.
                    Intrinsics.checkNotNullParameter(contentScope, "$this$SettingsSection");
                    // This case fills a two-bit slot under mask 6 only when both bits are clear: 4
                    // when composer7.changed(contentScope) is true, 2 when false. Flags already holding
                    // 2 or 4 keep them. For example, flags 16 with f false become 18.
                    if ((internals7 & 6) == 0) {
                        internals7 |= composer7.changed(contentScope) ? 4 : 2;
                    }
                    // Mask 19 keeps the values 1, 2 and 16, so the test passes only when 16 and 2
                    // are set and 1 is clear. Trace: flags 16 with changed false become 18, and 18
                    // & 19 = 18, so getSkipping decides. With changed true they become 20, and 20
                    // & 19 = 16, so the section is always composed.
                    if ((internals7 & 19) == 18 && composer7.getSkipping()) {
                        composer7.skipToGroupEnd();
                    } else {
                        // Masking with 14 forwards only the values 2, 4 and 8. This keeps the slot
                        // just filled for contentScope and drops 1 and 16. For example, flags 18
                        // pass on 2 and flags 20 pass on 4.
                        ScreenComposables.notificationSettings(contentScope, composer7, internals7 & 14);
                    }
                    return Unit.INSTANCE;
                case 7:
                    RowScope portalRowScope7 = (RowScope) obj;
                    Composer composer8 = (Composer) obj2;
                    int internals8 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope7, "$this$TextButton");
                    if ((internals8 & 17) == 16 && composer8.getSkipping()) {
                        composer8.skipToGroupEnd();
                    } else {
                        ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.cancel, composer8, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                // Case 8 shows the button_decline resource in the default colour.
                case 8:
                    RowScope portalRowScope8 = (RowScope) obj;
                    Composer composer9 = (Composer) obj2;
                    int internals9 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope8, "$this$TextButton");
                    if ((internals9 & 17) == 16 && composer9.getSkipping()) {
                        composer9.skipToGroupEnd();
                    } else {
                        ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.button_decline, composer9, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer9, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 9:
                    RowScope portalRowScope9 = (RowScope) obj;
                    Composer composer10 = (Composer) obj2;
                    int internals10 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope9, "$this$TextButton");
                    if ((internals10 & 17) == 16 && composer10.getSkipping()) {
                        composer10.skipToGroupEnd();
                    } else {
                        ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.cancel, composer10, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 10:
                    RowScope portalRowScope10 = (RowScope) obj;
                    Composer composer11 = (Composer) obj2;
                    int internals11 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope10, "$this$TextButton");
                    if ((internals11 & 17) == 16 && composer11.getSkipping()) {
                        composer11.skipToGroupEnd();
                    } else {
                        ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.cancel, composer11, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer11, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                // Case 11 is checked under the SettingsSection name like case 6, but it never
                // calls composer12.changed. Its skip test therefore keeps the plain mask 17 used
                // by the label cases.
                case 11:
                    ColumnScope contentScope2 = (ColumnScope) obj;
                    Composer composer12 = (Composer) obj2;
                    int internals12 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(contentScope2, "$this$SettingsSection");
                    if ((internals12 & 17) == 16 && composer12.getSkipping()) {
                        composer12.skipToGroupEnd();
                    } else {
                        // Only the composer and the fixed flags 0 are passed, so
                        // ParentalControlScreen receives neither contentScope2 nor any of the
                        // incoming flag bits.
                        ScreenComposables.ParentalControlScreen(composer12, 0);
                    }
                    return Unit.INSTANCE;
                // Case 12 labels with button_edit_small. Its size is fixed in code and does not
                // come from the theme typography that case 17 reads.
                case 12:
                    RowScope portalRowScope11 = (RowScope) obj;
                    Composer composer13 = (Composer) obj2;
                    int internals13 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope11, "$this$TextButton");
                    if ((internals13 & 17) == 16 && composer13.getSkipping()) {
                        composer13.skipToGroupEnd();
                    } else {
                        // This is the only case giving a fourth argument, TextUnitKt.getSp(12). To match
                        // it, the flags before the mask are 3072 and the mask is 131062.
                        ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.button_edit_small, composer13, 0), null, 0L, TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer13, 3072, 0, 131062);
                    }
                    return Unit.INSTANCE;
                // Case 13 pairs a literal label, Cancel event, with the error colour. It therefore
                // needs both the literal value 6 before the mask and the colour mask 131066.
                case 13:
                    RowScope portalRowScope12 = (RowScope) obj;
                    Composer composer14 = (Composer) obj2;
                    int internals14 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope12, "$this$TextButton");
                    if ((internals14 & 17) == 16 && composer14.getSkipping()) {
                        composer14.skipToGroupEnd();
                    } else {
                        // The error colour is looked up from the colour scheme current at this
                        // point in composition each time the label is drawn.
                        ComposeAdapters.text("Cancel event", null, ComposeAdapters.error((ColorScheme) composer14.consume(ColorSchemeKt.getLocalColorScheme())), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer14, 6, 0, 131066);
                    }
                    return Unit.INSTANCE;
                // Case 14 draws the fixed text Keep it. Like every literal label, it is never
                // passed through stringResource.
                case 14:
                    RowScope portalRowScope13 = (RowScope) obj;
                    Composer composer15 = (Composer) obj2;
                    int internals15 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope13, "$this$TextButton");
                    if ((internals15 & 17) == 16 && composer15.getSkipping()) {
                        composer15.skipToGroupEnd();
                    } else {
                        ComposeAdapters.text("Keep it", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer15, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                // Case 15 shows the clear resource in the default colour.
                case 15:
                    RowScope portalRowScope14 = (RowScope) obj;
                    Composer composer16 = (Composer) obj2;
                    int internals16 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope14, "$this$TextButton");
                    if ((internals16 & 17) == 16 && composer16.getSkipping()) {
                        composer16.skipToGroupEnd();
                    } else {
                        ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.clear, composer16, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer16, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                // Case 16 is case 0 with the crash_report_send resource, and its scope is guarded
                // under the same OutlinedButton name.
                case 16:
                    RowScope portalRowScope15 = (RowScope) obj;
                    Composer composer17 = (Composer) obj2;
                    int internals17 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope15, "$this$OutlinedButton");
                    if ((internals17 & 17) == 16 && composer17.getSkipping()) {
                        composer17.skipToGroupEnd();
                    } else {
                        ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.crash_report_send, composer17, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer17, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                // Case 17 receives a ColumnScope, checked under the PortalBody name. It draws a
                // fixed line of text in the bodyMedium style of the current theme typography.
                case 17:
                    ColumnScope contentScope3 = (ColumnScope) obj;
                    Composer composer18 = (Composer) obj2;
                    int internals18 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(contentScope3, "$this$PortalBody");
                    if ((internals18 & 17) == 16 && composer18.getSkipping()) {
                        composer18.skipToGroupEnd();
                    } else {
                        // The seventeenth argument is read through composer18.consume(TypographyKt.getLocalTypography()), so the
                        // final value is 65534, with bit 16 cleared. This is the only body-scope
                        // case here that draws text itself.
                        ComposeAdapters.text("Opening the directory.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((Typography) composer18.consume(TypographyKt.getLocalTypography())).getBodyMedium(), composer18, 6, 0, 65534);
                    }
                    return Unit.INSTANCE;
                // Cases 18, 20, 22 and 28 are identical, and each shows the literal Cancel. Cases
                // 0, 4, 7, 9 and 10 show the cancel resource instead, so the index a caller picks
                // decides whether the word comes from resources.
                case 18:
                    RowScope portalRowScope16 = (RowScope) obj;
                    Composer composer19 = (Composer) obj2;
                    int internals19 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope16, "$this$TextButton");
                    if ((internals19 & 17) == 16 && composer19.getSkipping()) {
                        composer19.skipToGroupEnd();
                    } else {
                        ComposeAdapters.text("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer19, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                // Cases 19 and 21 are identical and show the literal OK in the default colour.
                case 19:
                    RowScope portalRowScope17 = (RowScope) obj;
                    Composer composer20 = (Composer) obj2;
                    int internals20 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope17, "$this$TextButton");
                    if ((internals20 & 17) == 16 && composer20.getSkipping()) {
                        composer20.skipToGroupEnd();
                    } else {
                        ComposeAdapters.text("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer20, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 20:
                    RowScope portalRowScope18 = (RowScope) obj;
                    Composer composer21 = (Composer) obj2;
                    int internals21 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope18, "$this$TextButton");
                    if ((internals21 & 17) == 16 && composer21.getSkipping()) {
                        composer21.skipToGroupEnd();
                    } else {
                        ComposeAdapters.text("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer21, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 21:
                    RowScope portalRowScope19 = (RowScope) obj;
                    Composer composer22 = (Composer) obj2;
                    int internals22 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope19, "$this$TextButton");
                    if ((internals22 & 17) == 16 && composer22.getSkipping()) {
                        composer22.skipToGroupEnd();
                    } else {
                        ComposeAdapters.text("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer22, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 22:
                    RowScope portalRowScope20 = (RowScope) obj;
                    Composer composer23 = (Composer) obj2;
                    int internals23 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope20, "$this$TextButton");
                    if ((internals23 & 17) == 16 && composer23.getSkipping()) {
                        composer23.skipToGroupEnd();
                    } else {
                        ComposeAdapters.text("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer23, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                // Case 23 shows the close resource.
                case 23:
                    RowScope portalRowScope21 = (RowScope) obj;
                    Composer composer24 = (Composer) obj2;
                    int internals24 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope21, "$this$TextButton");
                    if ((internals24 & 17) == 16 && composer24.getSkipping()) {
                        composer24.skipToGroupEnd();
                    } else {
                        ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.close, composer24, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer24, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                // Case 24 shows the open resource.
                case 24:
                    RowScope portalRowScope22 = (RowScope) obj;
                    Composer composer25 = (Composer) obj2;
                    int internals25 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope22, "$this$TextButton");
                    if ((internals25 & 17) == 16 && composer25.getSkipping()) {
                        composer25.skipToGroupEnd();
                    } else {
                        ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.open, composer25, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer25, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                // Case 25 shows the game_offer_draw resource in the default colour.
                case 25:
                    RowScope portalRowScope23 = (RowScope) obj;
                    Composer composer26 = (Composer) obj2;
                    int internals26 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope23, "$this$TextButton");
                    if ((internals26 & 17) == 16 && composer26.getSkipping()) {
                        composer26.skipToGroupEnd();
                    } else {
                        ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.game_offer_draw, composer26, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer26, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                // Case 26 shows the literal Resign in the error colour, the same arrangement as
                // case 13 with different text.
                case 26:
                    RowScope portalRowScope24 = (RowScope) obj;
                    Composer composer27 = (Composer) obj2;
                    int internals27 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope24, "$this$TextButton");
                    if ((internals27 & 17) == 16 && composer27.getSkipping()) {
                        composer27.skipToGroupEnd();
                    } else {
                        ComposeAdapters.text("Resign", null, ComposeAdapters.error((ColorScheme) composer27.consume(ColorSchemeKt.getLocalColorScheme())), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer27, 6, 0, 131066);
                    }
                    return Unit.INSTANCE;
                // Case 27 shows the literal Keep playing in the default colour.
                case 27:
                    RowScope portalRowScope25 = (RowScope) obj;
                    Composer composer28 = (Composer) obj2;
                    int internals28 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope25, "$this$TextButton");
                    if ((internals28 & 17) == 16 && composer28.getSkipping()) {
                        composer28.skipToGroupEnd();
                    } else {
                        ComposeAdapters.text("Keep playing", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer28, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                case 28:
                    RowScope portalRowScope26 = (RowScope) obj;
                    Composer composer29 = (Composer) obj2;
                    int internals29 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope26, "$this$TextButton");
                    if ((internals29 & 17) == 16 && composer29.getSkipping()) {
                        composer29.skipToGroupEnd();
                    } else {
                        ComposeAdapters.text("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer29, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                // Negative indexes also land here, because no case label lists them.
                default:
                    // This branch still casts to RowScope. A ColumnScope passed with an unmatched
                    // index therefore fails with ClassCastException.
                    RowScope portalRowScope27 = (RowScope) obj;
                    Composer composer30 = (Composer) obj2;
                    int internals30 = (Integer) obj3;
                    Intrinsics.checkNotNullParameter(portalRowScope27, "$this$TextButton");
                    if ((internals30 & 17) == 16 && composer30.getSkipping()) {
                        composer30.skipToGroupEnd();
                    } else {
                        ComposeAdapters.text("Start", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer30, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
            }
        }
    }
