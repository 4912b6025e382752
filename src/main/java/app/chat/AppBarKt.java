package app.chat;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.messaging.GroupUpdate;
import java.util.Locale;

/**
 * Composable pieces for bars, badges, chips and section containers. Each piece takes composer and
 * a changed bitmask last, some also take a defaults bitmask, and each stores a restart object
 * before returning.
 */
public abstract class AppBarKt {
    public static final int stable;
    public static final long TitleColor;
    public static final long OverlayColor;

    static {
        stable = 0;
        TitleColor = n0.I_2.d(3657433087L);
        OverlayColor = n0.I_2.c(1207959551);
    }

    /**
     * Draws a full-width gradient bar holding a back button, optional leading content, a title
     * with an optional subtitle, and then actions, followed by a divider line. title and onBack
     * must be non-null.
     */
    public static final void TopBar(String title, Function0 onBack, g0.q_2 modifier, String subtitle, Function2 leading, Function3 actions, U.q_2 composer, int changed) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(onBack, "onBack");
        composer.X(-571797372);
        int dirty;
        // A slot is only asked of composer when the caller left its bits at 0; otherwise the
        // caller's bits are kept as they are.
        if ((changed & 6) == 0) {
            dirty = (composer.f(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.h(onBack) ? 32 : 16;
        }
        // 384 fills slot 2 (the modifier), so that slot can never force the body to run.
        int dirty2 = dirty | 384;
        if ((changed & 3072) == 0) {
            dirty2 |= composer.f(subtitle) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty2 |= composer.h(leading) ? 16384 : 8192;
        }
        if ((196608 & changed) == 0) {
            dirty2 |= composer.h(actions) ? 131072 : 65536;
        }
        g0.q_2 restartModifier;
        // Each parameter owns a three-bit slot starting at bit 1. Slot k gets 2·8^k when
        // composer.f or composer.h returns false and 4·8^k when it returns true; for slot 1 that
        // is 16 and 32. 74898 is the sum of the low bits of slots 0 to 5, and 74899 adds bit 0.
        // The body runs if any slot lacks its low bit, if bit 0 is set, or if composer.B() is
        // false.
        if ((dirty2 & 74899) != 74898 || !composer.B()) {
            g0.n_2 companion = g0.n_2.a;
            g0.q_2 fillWidth = androidx.compose.foundation.layout.c_2.c(companion, 1.0F);
            A.d_2 columnArrangement = A.j_2.c;
            g0.g_2 columnAlignment = g0.b_2.p;
            A.A_2 outerPolicy = A.y_2.a(columnArrangement, columnAlignment, composer, 0);
            int outerHash = composer.P;
            U.i0_2 outerLocals = composer.m();
            g0.q_2 outerModifier = g0.a_2.d(composer, fillWidth);
            E0.k_2.a_3.getClass();
            E0.i_2 nodeFactory = E0.j_2.b;
            composer.Z();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.i0();
            }
            E0.h_2 setPolicy = E0.j_2.f;
            U.d_2.T(composer, outerPolicy, setPolicy);
            E0.h_2 setLocals = E0.j_2.e;
            U.d_2.T(composer, outerLocals, setLocals);
            E0.h_2 nodeSetter = E0.j_2.g;
            // The hash goes to c.b_2.o only when composer.O is set or the stored value differs
            // from outerHash. Every node in this file repeats this check.
            if (composer.O || !Intrinsics.areEqual(composer.K(), Integer.valueOf(outerHash))) {
                c.b_2.o(outerHash, composer, outerHash, nodeSetter);
            }
            E0.h_2 setModifier = E0.j_2.d;
            U.d_2.T(composer, outerModifier, setModifier);
            g0.q_2 barWidth = androidx.compose.foundation.layout.c_2.c(companion, 1.0F);
            // The same Boolean from AppThemeKt.defaultShapes picks between the two three-color
            // brushes, just as it picks border and band colors elsewhere in this file.
            n0.B_2 barBrush = ((Boolean) composer.k(AppThemeKt.defaultShapes)).booleanValue()
                    ? n.m_2.c(CollectionsKt.listOf(new n0.s_2[]{new n0.s_2(n0.I_2.d(4287509328L)), new n0.s_2(n0.I_2.d(4286327364L)), new n0.s_2(n0.I_2.d(4284096307L))}))
                    : n.m_2.c(CollectionsKt.listOf(new n0.s_2[]{new n0.s_2(n0.I_2.d(4289216607L)), new n0.s_2(n0.I_2.d(4288033877L)), new n0.s_2(n0.I_2.d(4285474624L))}));
            g0.q_2 barBackground = g0.a_2.b(androidx.compose.foundation.a_2.a(barWidth, barBrush), new A.U_2(3, 5));
            float horizontalInset = 4;
            float topInset = 8;
            g0.q_2 barPadding = androidx.compose.foundation.layout.a_2.l(barBackground, horizontalInset, topInset, horizontalInset, 9);
            g0.h_2 centerVertically = g0.b_2.n;
            A.p0_2 rowPolicy = A.n0_2.b(A.j_2.a, centerVertically, composer, 48);
            int rowHash = composer.P;
            U.i0_2 rowLocals = composer.m();
            g0.q_2 rowModifier = g0.a_2.d(composer, barPadding);
            composer.Z();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, rowPolicy, setPolicy);
            U.d_2.T(composer, rowLocals, setLocals);
            if (composer.O || !Intrinsics.areEqual(composer.K(), Integer.valueOf(rowHash))) {
                c.b_2.o(rowHash, composer, rowHash, nodeSetter);
            }
            U.d_2.T(composer, rowModifier, setModifier);
            A.r0_2 rowScope = A.r0_2.a;
            // onBack is slot 1 (16, 32, 64). Shifting left by 3 and masking with 896 moves it into
            // IconButton's slot 2, its onClick, so 32 becomes 256. 3072 fills IconButton's
            // modifier slot so it is never checked there. The icon and description slots stay 0,
            // so IconButton checks them itself.
            IconButton(AppIcons.back, w0.c_2.M(2131689777, composer), onBack, androidx.compose.ui.platform.a_2.a(companion, "back"), composer, (dirty2 << 3) & 896 | 3072);
            // Both branches call composer.V with their own key and close with composer.p(false),
            // so the calls stay balanced whichever branch runs. Every nullable branch in this file
            // follows the same pattern.
            if (leading != null) {
                composer.V(1467548239);
                // leading is slot 4, bits 8192 to 32768. Shifting right by 12 and masking with 14
                // moves it to the lambda's slot 0, so 16384 becomes 4.
                leading.invoke(composer, (dirty2 >> 12) & 14);
                composer.p(false);
            } else {
                composer.V(1467587640);
                composer.p(false);
            }
            g0.q_2 textModifier = androidx.compose.foundation.layout.a_2.m(rowScope.a(true), topInset, 0.0F, 0.0F, 0.0F, 14);
            A.A_2 textPolicy = A.y_2.a(columnArrangement, columnAlignment, composer, 0);
            int textHash = composer.P;
            U.i0_2 textLocals = composer.m();
            g0.q_2 textColumnModifier = g0.a_2.d(composer, textModifier);
            composer.Z();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, textPolicy, setPolicy);
            U.d_2.T(composer, textLocals, setLocals);
            if (composer.O || !Intrinsics.areEqual(composer.K(), Integer.valueOf(textHash))) {
                c.b_2.o(textHash, composer, textHash, nodeSetter);
            }
            U.d_2.T(composer, textColumnModifier, setModifier);
            long titleSize = N2.k_2.w(17);
            S0.k_2 titleWeight = S0.k_2.i;
            long titleSpacing = N2.k_2.v(-0.2);
            R.F2_2.b(title, null, n0.s_2.c, titleSize, null, titleWeight, null, titleSpacing, null, null, 0L, 2, false, 1, 0, null,
                    N0.I_2.a(((R.k3) composer.k(R.l3.a)).h, 0L, 0L, null, null, 0L,
                    new n0.M(n0.I_2.c(1493172224), Z1.k_2.e(0.0F, 1.0F), 2.0F), 0, 0L, null, null, 16769023), composer,
                    (dirty2 & 14) | 0x30d80, 3120, 55122);
            if (subtitle != null) {
                composer.V(-1170346770);
                long subtitleSize = N2.k_2.w(11);
                // subtitle is slot 3. (dirty2 >> 9) & 14 moves it to the text call's slot 0, so
                // 2048 becomes 4.
                R.F2_2.b(subtitle, null, ColorValues.topBarSubtitleColor, subtitleSize, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, (dirty2 >> 9) & 14 | 3072, 3120, 120818);
                composer.p(false);
            } else {
                composer.V(-1170082898);
                composer.p(false);
            }
            // Each composer.Z() opens a node that one composer.p(true) matches. This call matches
            // the text column, so actions are emitted into the row after the title block.
            composer.p(true);
            // actions is slot 5, bits 65536 to 262144. Shifting right by 12 and masking with 112
            // moves it to the lambda's slot 1, so 131072 becomes 32. The 6 fills slot 0 for
            // rowScope.
            actions.invoke(rowScope, composer, ((dirty2 >> 12) & 112) | 6);
            // This call matches the row, so the divider that follows sits in the outer column
            // below the bar.
            composer.p(true);
            restartModifier = companion;
            A.q_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.c(restartModifier, 1.0F), Sizes.borderWidth), ColorValues.topBarDividerColor, n0.I_2.a), composer, 0);
            composer.p(true);
        } else {
            composer.P();
            restartModifier = modifier;
        }
        U.m0_2 scope = composer.t();
        if (scope != null) {
            // composer.t() may return null. When it does not, scope.d gets every argument together
            // with the caller's original changed, not dirty.
            scope.d = new Envelope(title, onBack, restartModifier, subtitle, leading, actions, changed);
        }
    }

    /**
     * Shows the upper-cased first character of letter in a square box of the given size, clipped
     * and bordered with Dimensions.smallSpacing corners. A null background, border or textColor
     * falls back to a theme value; otherwise that value's a field is used.
     */
    public static final void LetterBadge(String letter, g0.q_2 modifier, float size, n0.s_2 background, n0.s_2 border, n0.s_2 textColor, U.q_2 composer, int changed) {
        Intrinsics.checkNotNullParameter(letter, "letter");
        composer.X(1498024378);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.f(letter) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // 48 fills slot 1 (the modifier), so it is never checked.
        dirty |= 48;
        if ((changed & 384) == 0) {
            dirty |= composer.c(size) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composer.f(background) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= composer.f(border) ? 16384 : 8192;
        }
        if ((196608 & changed) == 0) {
            dirty |= composer.f(textColor) ? 131072 : 65536;
        }
        g0.q_2 restartModifier;
        if ((74899 & dirty) != 74898 || !composer.B()) {
            composer.R();
            if ((changed & 1) != 0 && !composer.z()) {
                composer.P();
                restartModifier = modifier;
            } else {
                restartModifier = g0.n_2.a;
            }
            composer.q();
            g0.q_2 sized = androidx.compose.foundation.layout.c_2.m(restartModifier, size);
            float corner = Dimensions.smallSpacing;
            g0.q_2 clipped = Z2.a_2.k(sized, G.e_2.a(corner));
            long backgroundColor;
            if (background == null) {
                composer.V(787395976);
                backgroundColor = ((R.a0_2) composer.k(R.c0_2.a)).r;
                composer.p(false);
            } else {
                composer.V(787394922);
                composer.p(false);
                backgroundColor = background.a;
            }
            g0.q_2 filled = androidx.compose.foundation.a_2.b(clipped, backgroundColor, n0.I_2.a);
            float borderWidth = Sizes.borderWidth;
            long borderColor;
            if (border == null) {
                composer.V(787398176);
                // With no border given, the Boolean read from AppThemeKt.defaultShapes chooses the
                // dark or light border color.
                borderColor = ((Boolean) composer.k(AppThemeKt.defaultShapes)).booleanValue() ? ColorValues.darkBorderColor : ColorValues.lightBorderColor;
                composer.p(false);
            } else {
                composer.V(787397711);
                composer.p(false);
                borderColor = border.a;
            }
            g0.q_2 bordered = a2.D_2.h(filled, borderWidth, borderColor, G.e_2.a(corner));
            C0.F_2 boxPolicy = A.q_2.e(g0.b_2.h, false);
            int boxHash = composer.P;
            U.i0_2 boxLocals = composer.m();
            g0.q_2 boxModifier = g0.a_2.d(composer, bordered);
            E0.k_2.a_3.getClass();
            E0.i_2 nodeFactory = E0.j_2.b;
            composer.Z();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, boxPolicy, E0.j_2.f);
            U.d_2.T(composer, boxLocals, E0.j_2.e);
            E0.h_2 nodeSetter = E0.j_2.g;
            if (composer.O || !Intrinsics.areEqual(composer.K(), Integer.valueOf(boxHash))) {
                c.b_2.o(boxHash, composer, boxHash, nodeSetter);
            }
            U.d_2.T(composer, boxModifier, E0.j_2.d);
            // First character of the letter, upper-cased
            String initial = StringsKt.take(letter, 1).toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(initial, "toUpperCase(...)");
            // The font size is 0.4 of size, so a size of 30 gives 12.
            long fontSize = N2.k_2.B(0.4F * size, 4294967296L);
            S0.k_2 fontWeight = S0.k_2.i;
            long letterColor;
            if (textColor == null) {
                composer.V(-1797177977);
                letterColor = ((R.a0_2) composer.k(R.c0_2.a)).a;
                composer.p(false);
            } else {
                composer.V(-1797179000);
                composer.p(false);
                letterColor = textColor.a;
            }
            R.F2_2.b(initial, null, letterColor, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131026);
            composer.p(true);
        } else {
            composer.P();
            restartModifier = modifier;
        }
        U.m0_2 scope = composer.t();
        if (scope != null) {
            scope.d = new ThemedItemContent(letter, restartModifier, size, background, border, textColor, changed);
        }
    }

    /**
     * Shows label upper-cased in a full-width gradient band placed between two Sizes.borderWidth
     * lines. Bit 1 of defaults makes label null, which drops the text and uses
     * FormDimens.compactPadding instead of 7 for the band.
     */
    public static final void Chip(String label, g0.q_2 modifier, U.q_2 composer, int changed, int defaults) {
        composer.X(-244724831);
        int labelDefault = defaults & 1;
        int dirty;
        String label2;
        if (labelDefault != 0) {
            dirty = changed | 6;
            label2 = label;
        } else if ((changed & 6) == 0) {
            label2 = label;
            dirty = (composer.f(label) ? 4 : 2) | changed;
        } else {
            label2 = label;
            dirty = changed;
        }
        g0.q_2 restartModifier;
        // OR-ing 48 fills slot 1, so only the label slot and bit 0 decide. 19 keeps bits 0, 1 and
        // 4, and 18 means bit 0 is clear and both low bits are set.
        if (((dirty | 48) & 19) != 18 || !composer.B()) {
            label2 = labelDefault != 0 ? null : label2;
            g0.n_2 companion = g0.n_2.a;
            g0.q_2 fillWidth = androidx.compose.foundation.layout.c_2.c(companion, 1.0F);
            A.A_2 columnPolicy = A.y_2.a(A.j_2.c, g0.b_2.p, composer, 0);
            int columnHash = composer.P;
            U.i0_2 columnLocals = composer.m();
            g0.q_2 columnModifier = g0.a_2.d(composer, fillWidth);
            E0.k_2.a_3.getClass();
            E0.i_2 nodeFactory = E0.j_2.b;
            composer.Z();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.i0();
            }
            E0.h_2 setPolicy = E0.j_2.f;
            U.d_2.T(composer, columnPolicy, setPolicy);
            E0.h_2 setLocals = E0.j_2.e;
            U.d_2.T(composer, columnLocals, setLocals);
            E0.h_2 nodeSetter = E0.j_2.g;
            if (composer.O || !Intrinsics.areEqual(composer.K(), Integer.valueOf(columnHash))) {
                c.b_2.o(columnHash, composer, columnHash, nodeSetter);
            }
            E0.h_2 setModifier = E0.j_2.d;
            U.d_2.T(composer, columnModifier, setModifier);
            g0.q_2 lineWidth = androidx.compose.foundation.layout.c_2.c(companion, 1.0F);
            float lineHeight = Sizes.borderWidth;
            g0.q_2 topLine = androidx.compose.foundation.layout.c_2.e(lineWidth, lineHeight);
            U.z_2 themeLocal = AppThemeKt.defaultShapes;
            long lineColor = ((Boolean) composer.k(themeLocal)).booleanValue() ? ColorValues.darkBorderColor : ColorValues.lightBorderColor;
            n.m_2 rectangle = n0.I_2.a;
            A.q_2.a(androidx.compose.foundation.a_2.b(topLine, lineColor, rectangle), composer, 0);
            g0.q_2 bandWidth = androidx.compose.foundation.layout.c_2.c(companion, 1.0F);
            n0.B_2 bandBrush = ((Boolean) composer.k(themeLocal)).booleanValue()
                    ? n.m_2.c(CollectionsKt.listOf(new n0.s_2[]{new n0.s_2(n0.I_2.d(4280236623L)), new n0.s_2(n0.I_2.d(4279972678L)), new n0.s_2(n0.I_2.d(4279708732L))}))
                    : n.m_2.c(CollectionsKt.listOf(new n0.s_2[]{new n0.s_2(n0.I_2.d(4292076275L)), new n0.s_2(n0.I_2.d(4291090927L)), new n0.s_2(n0.I_2.d(4290367723L))}));
            g0.q_2 bandModifier = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.a_2.a(bandWidth, bandBrush), FormDimens.horizontalPadding,
                    label2 == null ? FormDimens.compactPadding : 7);
            C0.F_2 boxPolicy = A.q_2.e(g0.b_2.d, false);
            int boxHash = composer.P;
            U.i0_2 boxLocals = composer.m();
            g0.q_2 boxModifier = g0.a_2.d(composer, bandModifier);
            composer.Z();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, boxPolicy, setPolicy);
            U.d_2.T(composer, boxLocals, setLocals);
            if (composer.O || !Intrinsics.areEqual(composer.K(), Integer.valueOf(boxHash))) {
                c.b_2.o(boxHash, composer, boxHash, nodeSetter);
            }
            U.d_2.T(composer, boxModifier, setModifier);
            if (label2 != null) {
                composer.V(2076187472);
                String upperLabel = label2.toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(upperLabel, "toUpperCase(...)");
                N0.I_2 labelStyle = ((R.k3) composer.k(R.l3.a)).n;
                R.F2_2.b(upperLabel, null, ((R.a0_2) composer.k(R.c0_2.a)).o, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65530);
                composer.p(false);
            } else {
                composer.V(2076389716);
                composer.p(false);
            }
            composer.p(true);
            restartModifier = companion;
            A.q_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.c(restartModifier, 1.0F), lineHeight),
                    ((Boolean) composer.k(themeLocal)).booleanValue() ? ColorValues.darkBorderColor : ColorValues.lightBorderColor, rectangle), composer, 0);
            composer.p(true);
        } else {
            composer.P();
            restartModifier = modifier;
        }
        U.m0_2 scope = composer.t();
        if (scope != null) {
            // label2 is null here when bit 1 of defaults was set, and defaults itself is passed on
            // too.
            scope.d = new ChipUpdater(label2, restartModifier, changed, defaults);
        }
    }

    /**
     * Lays out content in a full-width padded column with spacing between children. Bit 2 of
     * defaults sets spacing to FormDimens.compactPadding and stops composer.c from being asked
     * about it.
     */
    public static final void ColumnContainer(g0.q_2 modifier, float spacing, c0.a_2 content, U.q_2 composer, int changed, int defaults) {
        composer.X(502543613);
        // 6 fills slot 0 (the modifier), so it is never checked.
        int dirty = changed | 6;
        if ((changed & 48) == 0) {
            dirty |= ((defaults & 2) == 0 && composer.c(spacing)) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.h(content) ? 256 : 128;
        }
        if ((dirty & 147) != 146 || !composer.B()) {
            composer.R();
            if ((changed & 1) != 0 && !composer.z()) {
                composer.P();
                if ((defaults & 2) != 0) {
                    // -113 is ~112, which clears all three bits of slot 1 (the spacing) once its
                    // default is in use.
                    dirty &= -113;
                }
            } else {
                modifier = g0.n_2.a;
                if ((defaults & 2) != 0) {
                    spacing = FormDimens.compactPadding;
                    dirty &= -113;
                }
            }
            composer.q();
            g0.q_2 padded = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.c(modifier, 1.0F),
                    FormDimens.verticalPadding, FormDimens.horizontalPadding);
            A.b_2 startArrangement = A.j_2.a;
            A.g_2 spacedBy = new A.g_2(spacing);
            // content is slot 2. It moves up 3 bits here and down 6 at the content call, landing
            // in the lambda's slot 1: 256 becomes 2048, then 32. The 6 at the call fills slot 0
            // for the column scope.
            int contentChanged = (dirty << 3) & 7168;
            A.A_2 columnPolicy = A.y_2.a(spacedBy, g0.b_2.p, composer, 0);
            int columnHash = composer.P;
            U.i0_2 columnLocals = composer.m();
            g0.q_2 columnModifier = g0.a_2.d(composer, padded);
            E0.k_2.a_3.getClass();
            E0.i_2 nodeFactory = E0.j_2.b;
            composer.Z();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, columnPolicy, E0.j_2.f);
            U.d_2.T(composer, columnLocals, E0.j_2.e);
            E0.h_2 nodeSetter = E0.j_2.g;
            if (composer.O || !Intrinsics.areEqual(composer.K(), Integer.valueOf(columnHash))) {
                c.b_2.o(columnHash, composer, columnHash, nodeSetter);
            }
            U.d_2.T(composer, columnModifier, E0.j_2.d);
            content.e(A.B_2.a, composer, ((contentChanged >> 6) & 112) | 6);
            composer.p(true);
        } else {
            composer.P();
        }
        g0.q_2 restartModifier = modifier;
        U.m0_2 scope = composer.t();
        if (scope != null) {
            scope.d = new SectionUpdater(restartModifier, spacing, content, changed, defaults, 0);
        }
    }

    /**
     * Draws the gradient header with a label, the title and an optional subtitle, then actions,
     * then a divider. Bits 2, 8 and 32 of defaults mark modifier, subtitle and actions as
     * defaulted; their defaults are the companion, null and ComposableDefaults.emptyActions.
     */
    public static final void BrandHeader(String title, g0.q_2 modifier, String label, String subtitle, n0.o_2 decoration, Function3 actions, U.q_2 composer, int changed, int defaults) {
        Intrinsics.checkNotNullParameter(title, "title");
        composer.X(-141065145);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.f(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        g0.q_2 restartModifier;
        if (modifierDefault != 0) {
            dirty |= 48;
            restartModifier = modifier;
        } else if ((changed & 48) == 0) {
            restartModifier = modifier;
            dirty |= composer.f(modifier) ? 32 : 16;
        } else {
            restartModifier = modifier;
        }
        // 384 fills slot 2 (label), and 24576 below fills slot 4 (decoration). Neither slot is
        // ever checked.
        int dirty2 = dirty | 384;
        int subtitleDefault = defaults & 8;
        String restartSubtitle;
        if (subtitleDefault != 0) {
            // 3456 is 384 plus 3072, which fills the label and subtitle slots together.
            dirty2 = dirty | 3456;
            restartSubtitle = subtitle;
        } else if ((changed & 3072) == 0) {
            restartSubtitle = subtitle;
            dirty2 |= composer.f(subtitle) ? 2048 : 1024;
        } else {
            restartSubtitle = subtitle;
        }
        int dirty3 = dirty2 | 24576;
        int actionsDefault = defaults & 32;
        Function3 restartActions;
        if (actionsDefault != 0) {
            // 221184 is 196608 plus 24576, which fills the actions and decoration slots. This
            // assignment replaces dirty3, which already carried 24576.
            dirty3 = 221184 | dirty2;
            restartActions = actions;
        } else if ((196608 & changed) == 0) {
            restartActions = actions;
            dirty3 |= composer.h(actions) ? 131072 : 65536;
        } else {
            restartActions = actions;
        }
        n0.o_2 restartDecoration;
        String restartLabel;
        if ((74899 & dirty3) != 74898 || !composer.B()) {
            g0.n_2 companion = g0.n_2.a;
            if (modifierDefault != 0) {
                restartModifier = companion;
            }
            if (subtitleDefault != 0) {
                restartSubtitle = null;
            }
            restartActions = actionsDefault != 0 ? ComposableDefaults.emptyActions : restartActions;
            composer.V(1875357071);
            n0.B_2 headerBrush = Backgrounds.headerBrush(composer);
            composer.p(false);
            g0.q_2 fillWidth = androidx.compose.foundation.layout.c_2.c(restartModifier, 1.0F);
            A.d_2 columnArrangement = A.j_2.c;
            g0.g_2 columnAlignment = g0.b_2.p;
            A.A_2 outerPolicy = A.y_2.a(columnArrangement, columnAlignment, composer, 0);
            int outerHash = composer.P;
            U.i0_2 outerLocals = composer.m();
            g0.q_2 outerModifier = g0.a_2.d(composer, fillWidth);
            E0.k_2.a_3.getClass();
            E0.i_2 nodeFactory = E0.j_2.b;
            composer.Z();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.i0();
            }
            E0.h_2 setPolicy = E0.j_2.f;
            U.d_2.T(composer, outerPolicy, setPolicy);
            E0.h_2 setLocals = E0.j_2.e;
            U.d_2.T(composer, outerLocals, setLocals);
            E0.h_2 nodeSetter = E0.j_2.g;
            if (composer.O || !Intrinsics.areEqual(composer.K(), Integer.valueOf(outerHash))) {
                c.b_2.o(outerHash, composer, outerHash, nodeSetter);
            }
            E0.h_2 setModifier = E0.j_2.d;
            U.d_2.T(composer, outerModifier, setModifier);
            g0.q_2 headerPadding = androidx.compose.foundation.layout.a_2.l(g0.a_2.b(androidx.compose.foundation.a_2.a(androidx.compose.foundation.layout.c_2.c(companion,
                    1.0F), headerBrush), new A.U_2(3, 5)), 14, 12, 8, 11);
            A.A_2 innerPolicy = A.y_2.a(columnArrangement, columnAlignment, composer, 0);
            int innerHash = composer.P;
            U.i0_2 innerLocals = composer.m();
            g0.q_2 innerModifier = g0.a_2.d(composer, headerPadding);
            composer.Z();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, innerPolicy, setPolicy);
            U.d_2.T(composer, innerLocals, setLocals);
            if (composer.O || !Intrinsics.areEqual(composer.K(), Integer.valueOf(innerHash))) {
                c.b_2.o(innerHash, composer, innerHash, nodeSetter);
            }
            U.d_2.T(composer, innerModifier, setModifier);
            g0.h_2 centerVertically = g0.b_2.n;
            A.p0_2 rowPolicy = A.n0_2.b(A.j_2.a, centerVertically, composer, 48);
            int rowHash = composer.P;
            U.i0_2 rowLocals = composer.m();
            g0.q_2 rowModifier = g0.a_2.d(composer, companion);
            composer.Z();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, rowPolicy, setPolicy);
            U.d_2.T(composer, rowLocals, setLocals);
            if (composer.O || !Intrinsics.areEqual(composer.K(), Integer.valueOf(rowHash))) {
                c.b_2.o(rowHash, composer, rowHash, nodeSetter);
            }
            U.d_2.T(composer, rowModifier, setModifier);
            A.r0_2 rowScope = A.r0_2.a;
            g0.q_2 textWeight = rowScope.a(true);
            A.A_2 textPolicy = A.y_2.a(columnArrangement, columnAlignment, composer, 0);
            int textHash = composer.P;
            U.i0_2 textLocals = composer.m();
            g0.q_2 textColumnModifier = g0.a_2.d(composer, textWeight);
            composer.Z();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, textPolicy, setPolicy);
            U.d_2.T(composer, textLocals, setLocals);
            if (composer.O || !Intrinsics.areEqual(composer.K(), Integer.valueOf(textHash))) {
                c.b_2.o(textHash, composer, textHash, nodeSetter);
            }
            U.d_2.T(composer, textColumnModifier, setModifier);
            composer.V(1974312390);
            long labelSize = N2.k_2.w(10);
            S0.k_2 labelWeight = S0.k_2.i;
            long labelSpacing = N2.k_2.v(0.8);
            R.F2_2.b("EXAMPLEAPP", null, ColorValues.brandLabelColor, labelSize, null, labelWeight, null, labelSpacing, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    (dirty3 >> 6) & 14 | 0xc30c00, 0, 130898);
            composer.p(false);
            long titleSize = N2.k_2.w(24);
            S0.k_2 titleWeight = S0.k_2.i;
            long titleSpacing = N2.k_2.v(-0.5);
            R.F2_2.b(title, null, n0.s_2.c, titleSize, null, titleWeight, null, titleSpacing, null, null, 0L, 2, false, 1, 0, null,
                    N0.I_2.a(((R.k3) composer.k(R.l3.a)).e, 0L, 0L, null, null, 0L,
                    new n0.M(n0.I_2.c(1929379840), Z1.k_2.e(0.0F, 1.0F), 2.0F), 0, 0L, null, null, 16769023), composer,
                    (dirty3 & 14) | 0x30d80, 3120, 55122);
            if (restartSubtitle != null) {
                composer.V(1975272677);
                long subtitleSize = N2.k_2.w(12);
                long subtitleColor = ColorValues.headerSubtitleColor;
                R.F2_2.b(restartSubtitle, androidx.compose.foundation.layout.a_2.m(companion, 0.0F, 3, 0.0F, 0.0F, 13), subtitleColor, subtitleSize, null, null,
                        null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, (dirty3 >> 9) & 14 | 0xc30, 3120, 120816);
                composer.p(false);
            } else {
                composer.V(1975628929);
                composer.p(false);
            }
            // The four composer.p(true) calls from here close, in reverse order of opening, the
            // text column, the row, the padded column and, after the divider, the outer column.
            composer.p(true);
            // actions is slot 5. As in TopBar, 131072 becomes 32 in the lambda's slot 1, and 6
            // fills slot 0 for rowScope.
            restartActions.invoke(rowScope, composer, ((dirty3 >> 12) & 112) | 6);
            composer.p(true);
            composer.p(true);
            A.q_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.c(companion, 1.0F), Sizes.borderWidth), ColorValues.headerDividerColor, n0.I_2.a), composer, 0);
            composer.p(true);
            restartDecoration = null;
            restartLabel = "EXAMPLEAPP";
        } else {
            composer.P();
            restartDecoration = decoration;
            restartLabel = label;
        }
        U.m0_2 scope = composer.t();
        if (scope != null) {
            // The label and decoration recorded are the values from this pass, so they differ from
            // the arguments whenever the body ran.
            scope.d = new HeaderUpdater(title, restartModifier, restartLabel, restartSubtitle, restartDecoration, restartActions, changed, defaults);
        }
    }

    /**
     * A clickable 44 box with Dimensions.smallSpacing corners holds the icon at 22. icon,
     * contentDescription and onClick must be non-null. Mask 1171 covers bit 0 and slots 0 to 3.
     */
    public static final void IconButton(s0.e_2 icon, String contentDescription, Function0 onClick, g0.q_2 modifier, U.q_2 composer, int changed) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(contentDescription, "contentDescription");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        composer.X(818286072);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.f(icon) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.f(contentDescription) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.h(onClick) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composer.f(modifier) ? 2048 : 1024;
        }
        if ((dirty & 1171) != 1170 || !composer.B()) {
            g0.q_2 clipped = Z2.a_2.k(androidx.compose.foundation.layout.c_2.m(modifier, 44), G.e_2.a(Dimensions.smallSpacing));
            // Reuse the remembered click handler unless onClick changed
            boolean onClickChanged = (dirty & 896) == 256;
            Object clickHandler = composer.K();
            // A new handler is built only when the line above holds or composer.K() returns
            // U.m_2.a. It is then handed to composer.f0 and reused on later passes.
            if (onClickChanged || clickHandler == U.m_2.a) {
                clickHandler = new NetworkException(4, onClick);
                composer.f0(clickHandler);
            }
            g0.q_2 clickable = androidx.compose.foundation.a_2.f(clipped, false, null, (Function0) clickHandler, 7);
            C0.F_2 boxPolicy = A.q_2.e(g0.b_2.h, false);
            int boxHash = composer.P;
            U.i0_2 boxLocals = composer.m();
            g0.q_2 boxModifier = g0.a_2.d(composer, clickable);
            E0.k_2.a_3.getClass();
            E0.i_2 nodeFactory = E0.j_2.b;
            composer.Z();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, boxPolicy, E0.j_2.f);
            U.d_2.T(composer, boxLocals, E0.j_2.e);
            E0.h_2 nodeSetter = E0.j_2.g;
            if (composer.O || !Intrinsics.areEqual(composer.K(), Integer.valueOf(boxHash))) {
                c.b_2.o(boxHash, composer, boxHash, nodeSetter);
            }
            U.d_2.T(composer, boxModifier, E0.j_2.d);
            long tint = n0.s_2.c;
            R.w1_2.a(icon, contentDescription, androidx.compose.foundation.layout.c_2.m(g0.n_2.a, 22), tint, composer,
                    (dirty & 14) | 3456 | (dirty & 112), 0);
            composer.p(true);
        } else {
            composer.P();
        }
        U.m0_2 scope = composer.t();
        if (scope != null) {
            scope.d = new IconUpdater(icon, contentDescription, onClick, modifier, changed);
        }
    }

    /**
     * Draws content as a fixed-height row filled with a theme color, with children spaced by
     * Sizes.medium, followed by a Sizes.borderWidth divider. Bit 2 of defaults sets height to
     * Sizes.compact.
     */
    public static final void SectionFooter(g0.q_2 modifier, float height, c0.a_2 content, U.q_2 composer, int changed, int defaults) {
        composer.X(-2132553087);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            int heightChanged;
            if ((defaults & 2) == 0 && composer.c(height)) {
                heightChanged = 32;
            } else {
                heightChanged = 16;
            }
            dirty |= heightChanged;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.h(content) ? 256 : 128;
        }
        if ((dirty & 147) != 146 || !composer.B()) {
            composer.R();
            if ((changed & 1) != 0 && !composer.z()) {
                composer.P();
                if ((defaults & 2) != 0) {
                    dirty &= -113;
                }
            } else if ((defaults & 2) != 0) {
                height = Sizes.compact;
                dirty &= -113;
            }
            composer.q();
            g0.n_2 companion = g0.n_2.a;
            g0.q_2 fillWidth = androidx.compose.foundation.layout.c_2.c(companion, 1.0F);
            A.A_2 columnPolicy = A.y_2.a(A.j_2.c, g0.b_2.p, composer, 0);
            int columnHash = composer.P;
            U.i0_2 columnLocals = composer.m();
            g0.q_2 columnModifier = g0.a_2.d(composer, fillWidth);
            E0.k_2.a_3.getClass();
            E0.i_2 nodeFactory = E0.j_2.b;
            composer.Z();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.i0();
            }
            E0.h_2 setPolicy = E0.j_2.f;
            U.d_2.T(composer, columnPolicy, setPolicy);
            E0.h_2 setLocals = E0.j_2.e;
            U.d_2.T(composer, columnLocals, setLocals);
            E0.h_2 nodeSetter = E0.j_2.g;
            if (composer.O || !Intrinsics.areEqual(composer.K(), Integer.valueOf(columnHash))) {
                c.b_2.o(columnHash, composer, columnHash, nodeSetter);
            }
            E0.h_2 setModifier = E0.j_2.d;
            U.d_2.T(composer, columnModifier, setModifier);
            g0.q_2 rowWidth = androidx.compose.foundation.layout.c_2.c(modifier, 1.0F);
            U.M0_2 colorsLocal = R.c0_2.a;
            long rowColor = ((R.a0_2) composer.k(colorsLocal)).p;
            n.m_2 rectangle = n0.I_2.a;
            g0.q_2 rowModifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.a_2.b(rowWidth,
                    rowColor, rectangle), height), FormDimens.horizontalPadding, 0.0F, 2);
            g0.h_2 centerVertically = g0.b_2.n;
            float itemSpacing = Sizes.medium;
            A.g_2 spacedBy = new A.g_2(itemSpacing);
            // content goes from 256 to 2048 here and then to 32 at the content call. The added 384
            // becomes 6 after the right shift, and the 112 mask drops it.
            int contentChanged = (dirty << 3) & 7168 | 384;
            A.p0_2 rowPolicy = A.n0_2.b(spacedBy, centerVertically, composer, 48);
            int rowHash = composer.P;
            U.i0_2 rowLocals = composer.m();
            g0.q_2 rowNodeModifier = g0.a_2.d(composer, rowModifier);
            composer.Z();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, rowPolicy, setPolicy);
            U.d_2.T(composer, rowLocals, setLocals);
            if (composer.O || !Intrinsics.areEqual(composer.K(), Integer.valueOf(rowHash))) {
                c.b_2.o(rowHash, composer, rowHash, nodeSetter);
            }
            U.d_2.T(composer, rowNodeModifier, setModifier);
            content.e(A.r0_2.a, composer, ((contentChanged >> 6) & 112) | 6);
            composer.p(true);
            A.q_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.c(companion,
                    1.0F), Sizes.borderWidth), ((R.a0_2) composer.k(colorsLocal)).B, rectangle), composer, 0);
            composer.p(true);
        } else {
            composer.P();
        }
        U.m0_2 scope = composer.t();
        if (scope != null) {
            scope.d = new SectionUpdater(modifier, height, content, changed, defaults, 1);
        }
    }

    public static final void CountBadge(Integer count, g0.q_2 modifier, U.q_2 composer, int changed) {
        composer.X(1160630826);
        Integer restartCount;
        g0.q_2 restartModifier;
        // 54 fills slots 0 and 1. So (changed | 54) & 19 equals 18 exactly when bit 0 of changed
        // is clear.
        if (((changed | 54) & 19) != 18 || !composer.B()) {
            g0.n_2 companion = g0.n_2.a;
            g0.q_2 sized = androidx.compose.foundation.layout.c_2.e(companion, 20);
            float corner = Dimensions.smallSpacing;
            g0.q_2 badgeModifier = androidx.compose.foundation.layout.a_2.k(a2.D_2.h(androidx.compose.foundation.a_2.b(Z2.a_2.k(sized,
                    G.e_2.a(corner)), ColorValues.badgeBackgroundColor, n0.I_2.a), Sizes.borderWidth, ColorValues.badgeBorderColor, G.e_2.a(corner)), 5, 0.0F, 2);
            C0.F_2 boxPolicy = A.q_2.e(g0.b_2.h, false);
            int boxHash = composer.P;
            U.i0_2 boxLocals = composer.m();
            g0.q_2 boxModifier = g0.a_2.d(composer, badgeModifier);
            E0.k_2.a_3.getClass();
            E0.i_2 nodeFactory = E0.j_2.b;
            composer.Z();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, boxPolicy, E0.j_2.f);
            U.d_2.T(composer, boxLocals, E0.j_2.e);
            E0.h_2 nodeSetter = E0.j_2.g;
            if (composer.O || !Intrinsics.areEqual(composer.K(), Integer.valueOf(boxHash))) {
                c.b_2.o(boxHash, composer, boxHash, nodeSetter);
            }
            U.d_2.T(composer, boxModifier, E0.j_2.d);
            long fontSize = N2.k_2.w(11);
            S0.k_2 fontWeight = S0.k_2.i;
            R.F2_2.b(" ", null, ColorValues.badgeTextColor, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026);
            composer.p(true);
            restartCount = null;
            restartModifier = companion;
        } else {
            composer.P();
            restartCount = count;
            restartModifier = modifier;
        }
        U.m0_2 scope = composer.t();
        if (scope != null) {
            scope.d = new RecomposeLambda(changed, 13, restartCount, restartModifier);
        }
    }

    /**
     * The Boolean read from AppThemeKt.defaultShapes selects the brush and the card border color.
     * defaults 12 is 4 | 8, so the 0L overlay and 0.0F corner passed here are replaced by
     * TitleColor and Dimensions.smallSpacing. changed 6 leaves slot 3 at 0, so composer.e decides
     * whether the overlay is rebuilt.
     */
    public static final g0.q_2 ThemedBackground(U.q_2 composer) {
        U.z_2 themeLocal = AppThemeKt.defaultShapes;
        n0.B_2 brush = ((Boolean) composer.k(themeLocal)).booleanValue()
                ? n.m_2.c(CollectionsKt.listOf(new n0.s_2[]{new n0.s_2(n0.I_2.d(4280957772L)), new n0.s_2(n0.I_2.d(4280167482L)), new n0.s_2(n0.I_2.d(4279640364L))}))
                : n.m_2.c(CollectionsKt.listOf(new n0.s_2[]{new n0.s_2(n0.I_2.d(4294769654L)), new n0.s_2(n0.I_2.d(4293387219L)), new n0.s_2(n0.I_2.d(4292136633L))}));
        return BrushBackground(brush, ((Boolean) composer.k(themeLocal)).booleanValue() ? ColorValues.darkCardBorderColor : ColorValues.lightCardBorderColor, 0L, 0.0F, composer, 6, 12);
    }

    /**
     * Fills a clip of the corner-based shape with brush, draws an overlay built from overlayColor,
     * and adds a Sizes.borderWidth border in borderColor. Bit 4 of defaults replaces overlayColor
     * with TitleColor, and bit 8 replaces corner with Dimensions.smallSpacing; the passed values
     * are then ignored.
     */
    public static final g0.q_2 BrushBackground(n0.B_2 brush, long borderColor, long overlayColor, float corner, U.q_2 composer, int changed, int defaults) {
        g0.n_2 companion = g0.n_2.a;
        if ((defaults & 4) != 0) {
            overlayColor = TitleColor;
        }
        if ((defaults & 8) != 0) {
            corner = Dimensions.smallSpacing;
        }
        g0.q_2 filled = androidx.compose.foundation.a_2.a(Z2.a_2.k(companion, G.e_2.a(corner)), brush);
        // overlayColor sits in slot 3, bits 1024 to 4096 of changed. XOR with 3072 turns a slot
        // value of 3072 into 0 and 1024 into 2048, so neither asks composer.e. A slot of 0 gives
        // 3072 and any value with 4096 set gives at least 4096, so both ask composer.e. A slot of
        // exactly 2048 forces a rebuild without asking.
        boolean overlayChanged = ((changed & 7168) ^ 3072) > 2048 && composer.e(overlayColor) || (changed & 3072) == 2048;
        Object drawOverlay = composer.K();
        // The overlay object is rebuilt and passed to composer.f0 only when overlayChanged is true
        // or composer.K() returns U.m_2.a. Otherwise the object returned by composer.K() is
        // reused.
        if (overlayChanged || drawOverlay == U.m_2.a) {
            drawOverlay = new GroupUpdate(overlayColor, 7);
            composer.f0(drawOverlay);
        }
        return a2.D_2.h(androidx.compose.ui.draw.a_2.a(filled, (Function1) drawOverlay), Sizes.borderWidth, borderColor, G.e_2.a(corner));
    }
}
