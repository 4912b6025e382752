/*
 * Builds the app's Material theme values once, when the class loads, and applies them to a
 * composable tree. The static initializer fills three shared fields: a composition local for the
 * dark-mode flag, a Shapes set built from SpacingDefaults, and a Typography that keeps the default
 * display styles and resizes the rest. applyAppearanceTheme reads the stored appearance choice
 * once per composition slot and turns it into a dark flag. It provides that flag through
 * localDarkTheme and hands the content to a LogHead of kind 2, which wraps it in MaterialTheme
 * with these shapes and this typography.
 */
package app.chat;

import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import app.util.ComposeAdapters;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.jvm.functions.Function0;

import java.util.Iterator;

public abstract class AppThemeKt {
    public static final Shapes shapes;
    /**
     * Composition local carrying the dark flag. applyAppearanceTheme provides it, so composables
     * below it read the same value that picked the color scheme; where nothing provides it, the
     * lazy factory gives false.
     */
    public static final ProvidableCompositionLocal localDarkTheme;
    public static final Typography typography;

    static {
        Function0 lazyValueFactory = () -> Boolean.FALSE;
        androidx.compose.runtime.SnapshotMutationPolicy policy = SnapshotStateKt.structuralEqualityPolicy();
        // With the structural equality policy, providing an equal Boolean again does not count as
        // a change for readers.
        localDarkTheme = CompositionLocalKt.compositionLocalOf(policy, lazyValueFactory);
        float smallCorner;
        float largeCorner;
        // The five slots take three corner sizes: the first two both use smallSpacing, the middle
        // one mediumSpacing, and the last two largeSpacing. The assignments inside the argument
        // list only reuse each size for its second slot.
        shapes = new Shapes(ComposeAdapters.roundedCornerShape(smallCorner = SpacingDefaults.smallSpacing), ComposeAdapters.roundedCornerShape(smallCorner), ComposeAdapters.roundedCornerShape(SpacingDefaults.mediumSpacing), ComposeAdapters.roundedCornerShape(largeCorner = SpacingDefaults.largeSpacing), ComposeAdapters.roundedCornerShape(largeCorner));
        // Each base style is read from a fresh default Typography, and the three display styles
        // are passed on unchanged.
        TextStyle displayLarge = new Typography().getDisplayLarge();
        TextStyle displayMedium = new Typography().getDisplayMedium();
        TextStyle displaySmall = new Typography().getDisplaySmall();
        TextStyle baseHeadlineLarge = new Typography().getHeadlineLarge();
        TextStyle baseHeadlineMedium = new Typography().getHeadlineMedium();
        TextStyle baseHeadlineSmall = new Typography().getHeadlineSmall();
        TextStyle baseTitleLarge = new Typography().getTitleLarge();
        TextStyle baseTitleMedium = new Typography().getTitleMedium();
        TextStyle baseTitleSmall = new Typography().getTitleSmall();
        TextStyle baseBodyLarge = new Typography().getBodyLarge();
        TextStyle baseBodyMedium = new Typography().getBodyMedium();
        TextStyle baseBodySmall = new Typography().getBodySmall();
        TextStyle baseLabelLarge = new Typography().getLabelLarge();
        TextStyle baseLabelMedium = new Typography().getLabelMedium();
        TextStyle baseLabelSmall = new Typography().getLabelSmall();
        // Headline, title and label styles get the shared bold weight and a fixed size (headlines
        // 30, 24 and 20 sp; titles 20, 15 and 14 sp; labels 13 and 12 sp). Body styles keep their
        // weight and only change size, to 16, 14 and 12 sp.
        long headlineLargeSize = TextUnitKt.getSp(30);
        FontWeight weight = FontWeight.Companion.getBold();
        TextStyle headlineLarge = ComposeAdapters.copyTextStyle(baseHeadlineLarge, 0L, headlineLargeSize, weight, null, 0L, null, 0, 0L, 16777209);
        TextStyle headlineMedium = ComposeAdapters.copyTextStyle(baseHeadlineMedium, 0L, TextUnitKt.getSp(24), weight, null, 0L, null, 0, 0L, 16777209);
        TextStyle headlineSmall = ComposeAdapters.copyTextStyle(baseHeadlineSmall, 0L, TextUnitKt.getSp(20), weight, null, 0L, null, 0, 0L, 16777209);
        TextStyle titleLarge = ComposeAdapters.copyTextStyle(baseTitleLarge, 0L, TextUnitKt.getSp(20), weight, null, 0L, null, 0, 0L, 16777209);
        TextStyle titleMedium = ComposeAdapters.copyTextStyle(baseTitleMedium, 0L, TextUnitKt.getSp(15), weight, null, 0L, null, 0, 0L, 16777209);
        TextStyle titleSmall = ComposeAdapters.copyTextStyle(baseTitleSmall, 0L, TextUnitKt.getSp(14), weight, null, 0L, null, 0, 0L, 16777209);
        TextStyle bodyLarge = ComposeAdapters.copyTextStyle(baseBodyLarge, 0L, TextUnitKt.getSp(16), null, null, 0L, null, 0, 0L, 16777213);
        TextStyle bodyMedium = ComposeAdapters.copyTextStyle(baseBodyMedium, 0L, TextUnitKt.getSp(14), null, null, 0L, null, 0, 0L, 16777213);
        TextStyle bodySmall = ComposeAdapters.copyTextStyle(baseBodySmall, 0L, TextUnitKt.getSp(12), null, null, 0L, null, 0, 0L, 16777213);
        TextStyle labelLarge = ComposeAdapters.copyTextStyle(baseLabelLarge, 0L, TextUnitKt.getSp(13), weight, null, 0L, null, 0, 0L, 16777209);
        TextStyle labelMedium = ComposeAdapters.copyTextStyle(baseLabelMedium, 0L, TextUnitKt.getSp(12), weight, null, 0L, null, 0, 0L, 16777209);
        long labelSmallSize = TextUnitKt.getSp(11);
        long letterSpacing = TextUnitKt.getSp(0);
        // labelSmall uses FontWeight.Companion.getNormal() instead of the shared weight and sets letter spacing to 0.
        TextStyle labelSmall = ComposeAdapters.copyTextStyle(baseLabelSmall, 0L, labelSmallSize, FontWeight.Companion.getNormal(), null, letterSpacing, null, 0, 0L, 16777081);
        // The fifteen styles are passed by position, from display large down to label small, so
        // their order here must match the constructor.
        typography = new Typography(displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium, headlineSmall, titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge, labelMedium, labelSmall);
    }

    public static final void applyAppearanceTheme(androidx.compose.runtime.internal.ComposableLambda content, Composer composer, int flags) {
        // z starts true. Ordinal 0 clears it unless the system reports night mode, ordinal 1 sets
        // it false and ordinal 2 sets it true.
        boolean z = true;
        composer.startRestartGroup(-2136515376);
        // When the caller has not marked content as known, changedInstance adds 4 or 2. The body
        // is skipped only when the result masked with 3 is 2 and the composer is skipping; the
        // previous output is then reused.
        if ((((flags & 6) == 0 ? (composer.changedInstance(content) ? 4 : 2) | flags : flags) & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Object objK = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The preference is read only while the remembered slot is empty, so a later change to
            // the stored appearance is not seen by this composition until the slot is discarded.
            if (objK == empty) {
                // Stored appearance preference, SYSTEM when missing or unknown
                Intrinsics.checkNotNullParameter(context, "context");
                SharedPreferences sharedPreferences = context.getSharedPreferences("display-settings", 0);
                AppearanceCompanion companion = Appearance.Companion;
                Object found = null;
                // A missing key gives null, and no entry's key equals null, so the loop finds
                // nothing and the SYSTEM default applies. An unrecognised string takes the same
                // path.
                String string = sharedPreferences.getString("appearance", null);
                companion.getClass();
                Iterator it = Appearance.entries.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (((Appearance) next).key.equals(string)) {
                        found = next;
                        break;
                    }
                }
                Appearance appearance = (Appearance) found;
                if (appearance == null) {
                    appearance = Appearance.SYSTEM;
                }
                objK = appearance;
                composer.updateRememberedValue(objK);
            }
            // Dispatch is by ordinal: 0 follows the system night setting, 1 forces light, 2 forces
            // dark, and any other ordinal throws.
            int iOrdinal = ((Appearance) objK).ordinal();
            if (iOrdinal == 0) {
                composer.startReplaceGroup(-196887963);
                // uiMode & 48 keeps the Configuration night-mode bits, and z stays true only when
                // they equal 32, the night-yes value.
                if ((((Configuration) composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).uiMode & 48) != 32) {
                    z = false;
                }
                composer.endReplaceGroup();
            } else if (iOrdinal == 1) {
                composer.startReplaceGroup(-1808664960);
                composer.endReplaceGroup();
                z = false;
            } else if (iOrdinal == 2) {
                composer.startReplaceGroup(-1808612421);
                composer.endReplaceGroup();
                z = true;
            } else {
                composer.startReplaceGroup(-196893378);
                composer.endReplaceGroup();
                throw new kotlin.NoWhenBranchMatchedException();
            }
            // The content lambda is remembered with z captured, so the color scheme and
            // localDarkTheme get the same flag on each pass.
            CompositionLocalKt.CompositionLocalProvider(localDarkTheme.provides(Boolean.valueOf(z)), (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(181502352, true, new LogHead(z, content, 2), composer, 54), composer, 56);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The scope restarts this call with the same content and flags (what DispatchComposable
            // kind 1 does; that class waits on WalletScreens.renderBox and CallPanels.contentSurface).
            scope.updateScope((c, i) -> {
                applyAppearanceTheme(content, (Composer) c, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return kotlin.Unit.INSTANCE;
            });
        }
    }
}
