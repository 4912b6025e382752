/*
 * Supplies the inner content of buttons and settings sections as a Compose lambda that takes a
 * scope, a Composer and an Integer of change flags; the kind fixed at construction picks the
 * branch. Button branches receive a RowScope and draw one label through ComposeAdapters, taken
 * from a string resource or a literal, except one branch that draws an icon. Section branches
 * receive a ColumnScope and delegate to a section composable in CallPanels or ScreenComposables.
 * Every branch checks the scope for null first, then either draws or calls skipToGroupEnd when the
 * flags and composer.getSkipping() allow a skip. The only state is kind, so a given instance
 * always draws the same content.
 */
package app.chat;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import app.util.ComposeAdapters;

public final class ShareButtonContent implements kotlin.jvm.functions.Function3 {
    /**
     * This never changes after construction, so each instance always takes one branch and always
     * expects one scope type, RowScope or ColumnScope.
     */
    public final int kind;

    public ShareButtonContent(int kind) {
        this.kind = kind;
    }

    /**
     * The three arguments arrive untyped and each branch casts them. A ColumnScope passed to a
     * button kind, or a RowScope passed to a section kind, throws ClassCastException. A null
     * changedArg throws when it is unboxed to int.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // Each kind draws the content of one button or settings section.
        switch (this.kind) {
            case 0:
                RowScope OutlinedButton = (RowScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // This throws before anything is drawn if the scope is null; the name string only
                // appears in the exception message, and it differs between the Button, TextButton
                // and OutlinedButton cases.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(OutlinedButton, "$this$OutlinedButton");
                // The else branch runs only when masking with 17 leaves 16 (bit 16 set, bit 1
                // clear) and composer.getSkipping() returns true. For example, changed 16 can take it, while
                // 17 or 0 always draws. The same test guards every button case below.
                if ((changed & 17) != 16 || !composer.getSkipping()) {
                    // stringResource runs only inside the drawing branch, so the skip path reads
                    // no resource. The mask 131070 sets every bit from 2 through 65536 and leaves
                    // bit 1 clear. Across this file, the clear bits match the arguments given real
                    // values: bit 1 for the text at position 0, bit 4 for a color at position 2,
                    // and bit 32 for a font weight at position 5. Resource labels pass 0 as the
                    // first flags value.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.button_learn_more, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 1:
                RowScope OutlinedButton2 = (RowScope) scopeArg;
                Composer composer2 = (Composer) composerArg;
                int changed2 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(OutlinedButton2, "$this$OutlinedButton");
                if ((changed2 & 17) != 16 || !composer2.getSkipping()) {
                    // The label is a fixed English literal rather than a resource, so it does not
                    // follow the device locale. Literal-label calls pass 6 where resource calls
                    // pass 0.
                    ComposeAdapters.text("Copy link", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 131070);
                    break;
                } else {
                    composer2.skipToGroupEnd();
                    break;
                }
            case 2:
                RowScope OutlinedButton3 = (RowScope) scopeArg;
                Composer composer3 = (Composer) composerArg;
                int changed3 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(OutlinedButton3, "$this$OutlinedButton");
                if ((changed3 & 17) != 16 || !composer3.getSkipping()) {
                    // This is the same call as case 1 with only the literal label changed.
                    ComposeAdapters.text("Share link", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 6, 0, 131070);
                    break;
                } else {
                    composer3.skipToGroupEnd();
                    break;
                }
            case 3:
                RowScope TextButton = (RowScope) scopeArg;
                Composer composer4 = (Composer) composerArg;
                int changed4 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton, "$this$TextButton");
                // Both nonzero first flags values in this file have the form 3 shifted left by 1 +
                // 3 × position. For example, 6 is 3 << 1 for the literal text at position 0, and
                // 196608 is 3 << 16 for the font weight at position 5.
                if ((changed4 & 17) != 16 || !composer4.getSkipping()) {
                    // This is the only call passing FontWeight.Companion.getMedium() as the sixth argument. Its mask
                    // 131038 is 131070 with bit 32 cleared.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.update_download, composer4, 0), null, 0L, 0L, null, FontWeight.Companion.getMedium(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 196608, 0, 131038);
                    break;
                } else {
                    composer4.skipToGroupEnd();
                    break;
                }
            case 4:
                RowScope TextButton2 = (RowScope) scopeArg;
                Composer composer5 = (Composer) composerArg;
                int changed5 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton2, "$this$TextButton");
                // The color lookup sits inside the drawing branch, so composer.consume is never
                // called on the skip path; the color is read again on every draw.
                if ((changed5 & 17) != 16 || !composer5.getSkipping()) {
                    // It differs from cases 6 and 21, which share this resource id, only by the
                    // third argument, taken from composer.consume(ColorSchemeKt.getLocalColorScheme()).s. The mask 131066 is 131070
                    // with bit 4 cleared to match.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.not_now, composer5, 0), null, ComposeAdapters.onSurfaceVariant((ColorScheme) composer5.consume(ColorSchemeKt.getLocalColorScheme())), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 131066);
                    break;
                } else {
                    composer5.skipToGroupEnd();
                    break;
                }
            case 5:
                RowScope TextButton3 = (RowScope) scopeArg;
                Composer composer6 = (Composer) composerArg;
                int changed6 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton3, "$this$TextButton");
                if ((changed6 & 17) != 16 || !composer6.getSkipping()) {
                    // This draws a plain share label from resources with every other argument left
                    // at its placeholder.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.share, composer6, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 131070);
                    break;
                } else {
                    composer6.skipToGroupEnd();
                    break;
                }
            case 6:
                RowScope TextButton4 = (RowScope) scopeArg;
                Composer composer7 = (Composer) composerArg;
                int changed7 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton4, "$this$TextButton");
                if ((changed7 & 17) != 16 || !composer7.getSkipping()) {
                    // Cases 6 and 21 produce identical output, so either kind may be used wherever
                    // the untinted not_now label is wanted.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.not_now, composer7, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 0, 0, 131070);
                    break;
                } else {
                    composer7.skipToGroupEnd();
                    break;
                }
            case 7:
                RowScope TextButton5 = (RowScope) scopeArg;
                Composer composer8 = (Composer) composerArg;
                int changed8 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton5, "$this$TextButton");
                if ((changed8 & 17) != 16 || !composer8.getSkipping()) {
                    // Cases 7, 10 and 13 all show a cancel label. Only case 7 reads it from
                    // app.R.string.cancel, while cases 10 and 13 use the literal with flags 6.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.cancel, composer8, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 0, 0, 131070);
                    break;
                } else {
                    composer8.skipToGroupEnd();
                    break;
                }
            case 8:
                RowScope TextButton6 = (RowScope) scopeArg;
                Composer composer9 = (Composer) composerArg;
                int changed9 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton6, "$this$TextButton");
                if ((changed9 & 17) != 16 || !composer9.getSkipping()) {
                    // This is a literal Close label, so it is passed with flags 6 and is not
                    // localized.
                    ComposeAdapters.text("Close", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer9, 6, 0, 131070);
                    break;
                } else {
                    composer9.skipToGroupEnd();
                    break;
                }
            case 9:
                RowScope TextButton7 = (RowScope) scopeArg;
                Composer composer10 = (Composer) composerArg;
                int changed10 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton7, "$this$TextButton");
                if ((changed10 & 17) != 16 || !composer10.getSkipping()) {
                    // Cases 9 and 11 draw the same literal OK label with the same flags, so their
                    // output is indistinguishable.
                    ComposeAdapters.text("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 6, 0, 131070);
                    break;
                } else {
                    composer10.skipToGroupEnd();
                    break;
                }
            case 10:
                RowScope TextButton8 = (RowScope) scopeArg;
                Composer composer11 = (Composer) composerArg;
                int changed11 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton8, "$this$TextButton");
                if ((changed11 & 17) != 16 || !composer11.getSkipping()) {
                    // This matches case 13 exactly; both are literal Cancel labels.
                    ComposeAdapters.text("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer11, 6, 0, 131070);
                    break;
                } else {
                    composer11.skipToGroupEnd();
                    break;
                }
            case 11:
                RowScope TextButton9 = (RowScope) scopeArg;
                Composer composer12 = (Composer) composerArg;
                int changed12 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton9, "$this$TextButton");
                if ((changed12 & 17) != 16 || !composer12.getSkipping()) {
                    ComposeAdapters.text("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer12, 6, 0, 131070);
                    break;
                } else {
                    composer12.skipToGroupEnd();
                    break;
                }
            case 12:
                RowScope TextButton10 = (RowScope) scopeArg;
                Composer composer13 = (Composer) composerArg;
                int changed13 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton10, "$this$TextButton");
                if ((changed13 & 17) != 16 || !composer13.getSkipping()) {
                    // The literal Send label here differs from case 15, which uses the send
                    // resource only as an icon's content description.
                    ComposeAdapters.text("Send", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer13, 6, 0, 131070);
                    break;
                } else {
                    composer13.skipToGroupEnd();
                    break;
                }
            case 13:
                RowScope TextButton11 = (RowScope) scopeArg;
                Composer composer14 = (Composer) composerArg;
                int changed14 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton11, "$this$TextButton");
                if ((changed14 & 17) != 16 || !composer14.getSkipping()) {
                    // This duplicates case 10 in full.
                    ComposeAdapters.text("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer14, 6, 0, 131070);
                    break;
                } else {
                    composer14.skipToGroupEnd();
                    break;
                }
            case 14:
                ColumnScope SettingsSection = (ColumnScope) scopeArg;
                Composer composer15 = (Composer) composerArg;
                int changed15 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(SettingsSection, "$this$SettingsSection");
                // If neither bit 2 nor bit 4 is set, they are filled from
                // composer.changed(SettingsSection): 4 when it returns true, else 2. For example,
                // changed 0 becomes 2 or 4.
                if ((changed15 & 6) == 0) {
                    changed15 |= composer15.changed(SettingsSection) ? 4 : 2;
                }
                // Masking with 19 keeps bits 1, 2 and 16, and the result equals 18 only when bits
                // 16 and 2 are set and bit 1 is clear. Starting from 16, a false
                // composer.changed() gives 18, which may skip. A true result gives 20, and 20 & 19
                // is 16, so the section redraws.
                if ((changed15 & 19) != 18 || !composer15.getSkipping()) {
                    // Masking with 14 forwards only bits 2, 4 and 8, which include the bit the
                    // fill step above wrote, so bits 1 and 16 never reach the section composable.
                    CallPanels.AppLockSection(SettingsSection, composer15, changed15 & 14);
                    break;
                } else {
                    composer15.skipToGroupEnd();
                    break;
                }
            case 15:
                RowScope Button = (RowScope) scopeArg;
                Composer composer16 = (Composer) composerArg;
                int changed16 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(Button, "$this$Button");
                // In the icon call, the trailing mask 8 sets only the bit for position 3, where 0L
                // fills the fourth argument. This follows the same pattern as the text calls, with
                // bits 1, 2 and 4 clear for the three real arguments.
                if ((changed16 & 17) != 16 || !composer16.getSkipping()) {
                    // Unlike the other button cases, this draws an Icon with
                    // the send icon and a Dimens.medium modifier instead of Text.
                    ComposeAdapters.icon(AppIcons.send, StringResources_androidKt.stringResource(app.R.string.send, composer16, 0), ComposeAdapters.size(Modifier.Companion, Dimens.medium), 0L, composer16, 0, 8);
                    break;
                } else {
                    composer16.skipToGroupEnd();
                    break;
                }
            case 16:
                ColumnScope SettingsSection2 = (ColumnScope) scopeArg;
                Composer composer17 = (Composer) composerArg;
                int changed17 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(SettingsSection2, "$this$SettingsSection");
                if ((changed17 & 6) == 0) {
                    changed17 |= composer17.changed(SettingsSection2) ? 4 : 2;
                }
                if ((changed17 & 19) != 18 || !composer17.getSkipping()) {
                    // The flag handling is the same as in case 14; only the delegate differs, here
                    // ScreenComposables.AreaSection.
                    ScreenComposables.AreaSection(SettingsSection2, composer17, changed17 & 14);
                    break;
                } else {
                    composer17.skipToGroupEnd();
                    break;
                }
            case 17:
                RowScope TextButton12 = (RowScope) scopeArg;
                Composer composer18 = (Composer) composerArg;
                int changed18 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton12, "$this$TextButton");
                if ((changed18 & 17) != 16 || !composer18.getSkipping()) {
                    // This is a resource label for remove, drawn with the default style and color.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.remove, composer18, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer18, 0, 0, 131070);
                    break;
                } else {
                    composer18.skipToGroupEnd();
                    break;
                }
            case 18:
                ColumnScope SettingsSection3 = (ColumnScope) scopeArg;
                Composer composer19 = (Composer) composerArg;
                int changed19 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(SettingsSection3, "$this$SettingsSection");
                if ((changed19 & 6) == 0) {
                    changed19 |= composer19.changed(SettingsSection3) ? 4 : 2;
                }
                if ((changed19 & 19) != 18 || !composer19.getSkipping()) {
                    // This takes the same fill-then-test path as case 14 and hands the section to
                    // CallPanels.showMediaSettings.
                    CallPanels.showMediaSettings(SettingsSection3, composer19, changed19 & 14);
                    break;
                } else {
                    composer19.skipToGroupEnd();
                    break;
                }
            case 19:
                RowScope TextButton13 = (RowScope) scopeArg;
                Composer composer20 = (Composer) composerArg;
                int changed20 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton13, "$this$TextButton");
                if ((changed20 & 17) != 16 || !composer20.getSkipping()) {
                    // The dismiss label comes from resources. Like every resource-label call
                    // except cases 3, 4, 24 and 28, it uses the full mask 131070.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.button_dismiss, composer20, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer20, 0, 0, 131070);
                    break;
                } else {
                    composer20.skipToGroupEnd();
                    break;
                }
            case 20:
                RowScope Button2 = (RowScope) scopeArg;
                Composer composer21 = (Composer) composerArg;
                int changed21 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(Button2, "$this$Button");
                if ((changed21 & 17) != 16 || !composer21.getSkipping()) {
                    // This is a filled Button receiver with an add label. Its drawing is identical
                    // to the TextButton cases apart from the resource id.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.button_add, composer21, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer21, 0, 0, 131070);
                    break;
                } else {
                    composer21.skipToGroupEnd();
                    break;
                }
            case 21:
                RowScope TextButton14 = (RowScope) scopeArg;
                Composer composer22 = (Composer) composerArg;
                int changed22 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton14, "$this$TextButton");
                if ((changed22 & 17) != 16 || !composer22.getSkipping()) {
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.not_now, composer22, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer22, 0, 0, 131070);
                    break;
                } else {
                    composer22.skipToGroupEnd();
                    break;
                }
            case 22:
                RowScope Button3 = (RowScope) scopeArg;
                Composer composer23 = (Composer) composerArg;
                int changed23 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(Button3, "$this$Button");
                if ((changed23 & 17) != 16 || !composer23.getSkipping()) {
                    // The confirm label comes from resources, and its flags match those of case
                    // 20.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.confirm, composer23, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer23, 0, 0, 131070);
                    break;
                } else {
                    composer23.skipToGroupEnd();
                    break;
                }
            case 23:
                RowScope TextButton15 = (RowScope) scopeArg;
                Composer composer24 = (Composer) composerArg;
                int changed24 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton15, "$this$TextButton");
                if ((changed24 & 17) != 16 || !composer24.getSkipping()) {
                    // This is a TextButton with the create label and no color or weight override.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.create, composer24, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer24, 0, 0, 131070);
                    break;
                } else {
                    composer24.skipToGroupEnd();
                    break;
                }
            case 24:
                RowScope TextButton16 = (RowScope) scopeArg;
                Composer composer25 = (Composer) composerArg;
                int changed25 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TextButton16, "$this$TextButton");
                if ((changed25 & 17) != 16 || !composer25.getSkipping()) {
                    // The third argument comes from composer.consume(ColorSchemeKt.getLocalColorScheme()).w, hence 131066 rather
                    // than 131070; case 28 follows the same pattern.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.button_allow, composer25, 0), null, ComposeAdapters.error((ColorScheme) composer25.consume(ColorSchemeKt.getLocalColorScheme())), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer25, 0, 0, 131066);
                    break;
                } else {
                    composer25.skipToGroupEnd();
                    break;
                }
            case 25:
                ColumnScope SettingsSection4 = (ColumnScope) scopeArg;
                Composer composer26 = (Composer) composerArg;
                int changed26 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(SettingsSection4, "$this$SettingsSection");
                if ((changed26 & 6) == 0) {
                    changed26 |= composer26.changed(SettingsSection4) ? 4 : 2;
                }
                if ((changed26 & 19) != 18 || !composer26.getSkipping()) {
                    // Same section handling as cases 14, 16 and 18, with CallPanels.DonateBanner
                    // as the delegate.
                    CallPanels.DonateBanner(SettingsSection4, composer26, changed26 & 14);
                    break;
                } else {
                    composer26.skipToGroupEnd();
                    break;
                }
            case 26:
                RowScope Button4 = (RowScope) scopeArg;
                Composer composer27 = (Composer) composerArg;
                int changed27 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(Button4, "$this$Button");
                if ((changed27 & 17) != 16 || !composer27.getSkipping()) {
                    // This is a Button receiver with the accept label and the standard mask.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.button_accept, composer27, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer27, 0, 0, 131070);
                    break;
                } else {
                    composer27.skipToGroupEnd();
                    break;
                }
            case 27:
                RowScope OutlinedButton4 = (RowScope) scopeArg;
                Composer composer28 = (Composer) composerArg;
                int changed28 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(OutlinedButton4, "$this$OutlinedButton");
                if ((changed28 & 17) != 16 || !composer28.getSkipping()) {
                    // This outlined button shows the details label and takes no color from the
                    // scheme, unlike case 28.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.button_details, composer28, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer28, 0, 0, 131070);
                    break;
                } else {
                    composer28.skipToGroupEnd();
                    break;
                }
            case 28:
                RowScope OutlinedButton5 = (RowScope) scopeArg;
                Composer composer29 = (Composer) composerArg;
                int changed29 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(OutlinedButton5, "$this$OutlinedButton");
                if ((changed29 & 17) != 16 || !composer29.getSkipping()) {
                    // Like case 24, this tints the label with ComposeAdapters.error from the
                    // current color scheme and clears bit 4 in the mask.
                    ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.button_discard, composer29, 0), null, ComposeAdapters.error((ColorScheme) composer29.consume(ColorSchemeKt.getLocalColorScheme())), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer29, 0, 0, 131066);
                    break;
                } else {
                    composer29.skipToGroupEnd();
                    break;
                }
            default:
                // Kind 29 and any unlisted value, negatives included, arrive here and need an
                // ColumnScope scope.
                ColumnScope SettingsSection5 = (ColumnScope) scopeArg;
                Composer composer30 = (Composer) composerArg;
                int changed30 = (Integer) changedArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(SettingsSection5, "$this$SettingsSection");
                if ((changed30 & 6) == 0) {
                    changed30 |= composer30.changed(SettingsSection5) ? 4 : 2;
                }
                if ((changed30 & 19) != 18 || !composer30.getSkipping()) {
                    // After the same fill and skip test as the other section branches, only bits
                    // 2, 4 and 8 of the completed flags go to ScreenComposables.settingsScreen.
                    ScreenComposables.settingsScreen(SettingsSection5, composer30, changed30 & 14);
                    break;
                } else {
                    composer30.skipToGroupEnd();
                    break;
                }
        }
        // Every kind returns kotlin.Unit.INSTANCE, whether it drew or took the else branch.
        return kotlin.Unit.INSTANCE;
    }
}
