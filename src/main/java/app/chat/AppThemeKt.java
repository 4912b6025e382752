package app.chat;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.messaging.LazyValueFactory;

import java.util.Iterator;

public abstract class AppThemeKt {
    public static final R.r2_2 shapes;
    public static final U.z_2 localDarkTheme;
    public static final R.k3 typography;

    static {
        LazyValueFactory lazyValueFactory = new LazyValueFactory(6);
        U.S_2 policy = U.S_2.i;
        localDarkTheme = new U.z_2(policy, lazyValueFactory);
        float smallCorner;
        float largeCorner;
        // The small corner is used for the first two shapes, medium for the third and large for
        // the last two. The order is positional.
        shapes = new R.r2_2(G.e_2.a(smallCorner = SpacingDefaults.small), G.e_2.a(smallCorner), G.e_2.a(SpacingDefaults.medium), G.e_2.a(largeCorner = SpacingDefaults.large), G.e_2.a(largeCorner));
        N0.I_2 displayLarge = T.x_2.d;
        N0.I_2 displayMedium = T.x_2.e;
        N0.I_2 displaySmall = T.x_2.f;
        N0.I_2 baseHeadlineLarge = T.x_2.g;
        N0.I_2 baseHeadlineMedium = T.x_2.h;
        N0.I_2 baseHeadlineSmall = T.x_2.i;
        N0.I_2 baseTitleLarge = T.x_2.m;
        N0.I_2 baseTitleMedium = T.x_2.n;
        N0.I_2 baseTitleSmall = T.x_2.o;
        N0.I_2 baseBodyLarge = T.x_2.a;
        N0.I_2 baseBodyMedium = T.x_2.b;
        N0.I_2 baseBodySmall = T.x_2.c;
        N0.I_2 baseLabelLarge = T.x_2.j;
        N0.I_2 baseLabelMedium = T.x_2.k;
        N0.I_2 baseLabelSmall = T.x_2.l;
        long headlineLargeSize = N2.k_2.w(30);
        S0.k_2 weight = S0.k_2.i;
        // The headline, title and large or medium label styles take the shared weight. The body
        // styles pass null for weight and keep their base weight.
        N0.I_2 headlineLarge = N0.I_2.a(baseHeadlineLarge, 0L, headlineLargeSize, weight, null, 0L, null, 0, 0L, null, null, 16777209);
        N0.I_2 headlineMedium = N0.I_2.a(baseHeadlineMedium, 0L, N2.k_2.w(24), weight, null, 0L, null, 0, 0L, null, null, 16777209);
        N0.I_2 headlineSmall = N0.I_2.a(baseHeadlineSmall, 0L, N2.k_2.w(20), weight, null, 0L, null, 0, 0L, null, null, 16777209);
        N0.I_2 titleLarge = N0.I_2.a(baseTitleLarge, 0L, N2.k_2.w(20), weight, null, 0L, null, 0, 0L, null, null, 16777209);
        N0.I_2 titleMedium = N0.I_2.a(baseTitleMedium, 0L, N2.k_2.w(15), weight, null, 0L, null, 0, 0L, null, null, 16777209);
        N0.I_2 titleSmall = N0.I_2.a(baseTitleSmall, 0L, N2.k_2.w(14), weight, null, 0L, null, 0, 0L, null, null, 16777209);
        N0.I_2 bodyLarge = N0.I_2.a(baseBodyLarge, 0L, N2.k_2.w(16), null, null, 0L, null, 0, 0L, null, null, 16777213);
        N0.I_2 bodyMedium = N0.I_2.a(baseBodyMedium, 0L, N2.k_2.w(14), null, null, 0L, null, 0, 0L, null, null, 16777213);
        N0.I_2 bodySmall = N0.I_2.a(baseBodySmall, 0L, N2.k_2.w(12), null, null, 0L, null, 0, 0L, null, null, 16777213);
        N0.I_2 labelLarge = N0.I_2.a(baseLabelLarge, 0L, N2.k_2.w(13), weight, null, 0L, null, 0, 0L, null, null, 16777209);
        N0.I_2 labelMedium = N0.I_2.a(baseLabelMedium, 0L, N2.k_2.w(12), weight, null, 0L, null, 0, 0L, null, null, 16777209);
        long labelSmallSize = N2.k_2.w(11);
        long letterSpacing = N2.k_2.w(0);
        // labelSmall uses S0.k_2.f instead of the shared weight and sets letter spacing to 0.
        N0.I_2 labelSmall = N0.I_2.a(baseLabelSmall, 0L, labelSmallSize, S0.k_2.f, null, letterSpacing, null, 0, 0L, null, null, 16777081);
        typography = new R.k3(displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium, headlineSmall, titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge, labelMedium, labelSmall);
    }

    /**
     * Resolves the stored appearance to a dark or light flag, provides it through localDarkTheme,
     * and wraps content in the color-scheme lambda (LogHead kind 2).
     */
    public static final void applyAppearanceTheme(c0.a_2 content, U.q_2 composer, int flags) {
        boolean z = true;
        composer.X(-2136515376);
        // When bits 1 and 2 of flags are clear (flags & 6 == 0), they are filled from whether
        // content changed, 4 if it did and 2 if not. Then the usual skip check applies.
        if ((((flags & 6) == 0 ? (composer.h(content) ? 4 : 2) | flags : flags) & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            Context context = (Context) composer.k(AndroidCompositionLocals_androidKt.b);
            Object objK = composer.K();
            U.S_2 empty = U.m_2.a;
            // The chosen Appearance is cached through the composer. The preferences file is read
            // only while nothing is cached, so later edits to the stored value are not picked up
            // here.
            if (objK == empty) {
                // Stored appearance preference, SYSTEM when missing or unknown
                Intrinsics.checkNotNullParameter(context, "context");
                SharedPreferences sharedPreferences = context.getSharedPreferences("display-settings", 0);
                AppearanceCompanion companion = Appearance.Companion;
                Object found = null;
                String string = sharedPreferences.getString("appearance", null);
                companion.getClass();
                Iterator it = Appearance.entries.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    // A missing or unrecognised stored value matches no entry and falls back to
                    // SYSTEM below.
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
                composer.f0(objK);
            }
            // Ordinal 0 follows the device night mode, 1 forces light and 2 forces dark.
            int iOrdinal = ((Appearance) objK).ordinal();
            if (iOrdinal == 0) {
                composer.V(-196887963);
                // uiMode & 48 keeps the night-mode bits (0x30), and 32 (0x20) means night. Any
                // other value, including undefined, gives light.
                if ((((Configuration) composer.k(AndroidCompositionLocals_androidKt.a)).uiMode & 48) != 32) {
                    z = false;
                }
                composer.p(false);
            } else if (iOrdinal == 1) {
                composer.V(-1808664960);
                composer.p(false);
                z = false;
            } else if (iOrdinal == 2) {
                composer.V(-1808612421);
                composer.p(false);
                z = true;
            } else {
                composer.V(-196893378);
                composer.p(false);
                // Any ordinal above 2 throws. A new Appearance entry needs its own branch here.
                throw new B1.y_2();
            }
            U.d_2.a(localDarkTheme.a(Boolean.valueOf(z)), c0.f_2.b(181502352, new LogHead(z, content, 2), composer), composer, 56);
        }
        U.m0_2 scope = composer.t();
        if (scope != null) {
            // The scope's d receives a DispatchComposable holding the same content and flags.
            scope.d = new DispatchComposable(content, flags, 1);
        }
    }
}
