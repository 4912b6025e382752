package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.content.Context;
import app.ui.SelectValueAction;
import java.util.List;

/**
 * Lazy-list item content for one card design: its image, a border that marks selection, and its
 * description. A click selects the design.
 */
public final class CardListContent extends Lambda implements Function4 {
    public final List items;
    public final Context context;
    public final U.Y_2 selectedItem;

    public CardListContent(List list, Context context, U.Y_2 selectedItem) {
        super(4);
        this.items = list;
        this.context = context;
        this.selectedItem = selectedItem;
    }

    @Override
    public final Object invoke(Object itemScopeArg, Object indexArg, Object composerArg, Object changedArg) {
        androidx.compose.foundation.lazy.a_2 itemScope = (androidx.compose.foundation.lazy.a_2) itemScopeArg;
        int index = ((Number) indexArg).intValue();
        U.q_2 composer = (U.q_2) composerArg;
        int dirty = ((Number) changedArg).intValue();
        // Bits under mask 6 record whether itemScope changed: 4 if composer.f reports a change,
        // else 2. They are computed only when the caller left them unset.
        if ((dirty & 6) == 0) {
            dirty |= composer.f(itemScope) ? 4 : 2;
        }
        if ((dirty & 48) == 0) {
            dirty |= composer.d(index) ? 32 : 16;
        }
        // The body is skipped only when the masked bits equal 146 (2, 16 and 128 set, 1 clear) and
        // composer.B() holds.
        if ((dirty & 147) == 146 && composer.B()) {
            composer.P();
        } else {
            // index must lie within items, or get throws.
            String design = (String) this.items.get(index);
            composer.V(-1661636741);
            boolean designChanged = composer.f(design);
            Object cachedImage = composer.K();
            U.S_2 empty = U.m_2.a;
            // The bitmap is cached and reloaded only when design changes or nothing is cached yet.
            if (designChanged || cachedImage == empty) {
                cachedImage = AssetImageLoader.loadBitmap(this.context, CardDesigns.cardImagePath(design));
                composer.f0(cachedImage);
            }
            n0.f_2 bitmap = (n0.f_2) cachedImage;
            U.L0_2 selectedState = this.selectedItem;
            boolean isSelected = Intrinsics.areEqual(design, (String) selectedState.getValue());
            g0.g_2 horizontalAlignment = g0.b_2.q;
            g0.n_2 modifierCompanion = g0.n_2.a;
            g0.q_2 sizedModifier = androidx.compose.foundation.layout.c_2.q(modifierCompanion, 96);
            boolean designChanged2 = composer.f(design);
            Object onClick = composer.K();
            // The click action is remembered per design, so a new one is made only for a different
            // design.
            if (designChanged2 || onClick == empty) {
                onClick = new SelectValueAction(design, 1, selectedState);
                composer.f0(onClick);
            }
            g0.q_2 clickableModifier = androidx.compose.foundation.a_2.f(sizedModifier, false, null, (Function0) onClick, 7);
            // The semantics also depend on isSelected, so a change in selection rebuilds them.
            boolean semanticsChanged = composer.f(design) | composer.g(isSelected);
            Object semantics = composer.K();
            if (semanticsChanged || semantics == empty) {
                semantics = new ContentDescriptionSemantics(design, isSelected);
                composer.f0(semantics);
            }
            // The tag joins the prefix and the design, e.g. design "blue" gives
            // "card-design-blue".
            g0.q_2 taggedModifier = androidx.compose.ui.platform.a_2.a(L0.m_2.b(clickableModifier, false, (Function1) semantics), "card-design-" + design);
            A.A_2 columnPolicy = A.y_2.a(A.j_2.c, horizontalAlignment, composer, 48);
            int columnHash = composer.P;
            U.i0_2 columnLocals = composer.m();
            g0.q_2 columnModifier = g0.a_2.d(composer, taggedModifier);
            E0.k_2.a_3.getClass();
            E0.i_2 nodeFactory = E0.j_2.b;
            composer.Z();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.i0();
            }
            E0.h_2 setMeasurePolicy = E0.j_2.f;
            U.d_2.T(composer, columnPolicy, setMeasurePolicy);
            E0.h_2 setLocals = E0.j_2.e;
            U.d_2.T(composer, columnLocals, setLocals);
            E0.h_2 setCompositeHash = E0.j_2.g;
            if (composer.O || !Intrinsics.areEqual(composer.K(), columnHash)) {
                c.b_2.o(columnHash, composer, columnHash, setCompositeHash);
            }
            E0.h_2 setModifier = E0.j_2.d;
            U.d_2.T(composer, columnModifier, setModifier);
            // 1.3333334f is 4/3.
            g0.q_2 aspectModifier = androidx.compose.foundation.layout.a_2.e(androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), 1.3333334f);
            // A selected card gets a 3-unit border and the selected colour. Others get the thin
            // border in a colour picked by the dark-theme flag.
            float borderWidth = isSelected ? 3 : Dimens.thinBorder;
            long borderColor;
            if (isSelected) {
                composer.V(2130770435);
                composer.p(false);
                borderColor = AppColors.selectedBorder;
            } else {
                composer.V(2130771043);
                borderColor = ((Boolean) composer.k(ThemeLocals.darkTheme)).booleanValue() ? AppColors.darkBorder : AppColors.lightBorder;
                composer.p(false);
            }
            g0.q_2 borderedModifier = a2.D_2.h(aspectModifier, borderWidth, borderColor, n0.I_2.a);
            C0.F_2 boxPolicy = A.q_2.e(g0.b_2.d, false);
            int boxHash = composer.P;
            U.i0_2 boxLocals = composer.m();
            g0.q_2 boxModifier = g0.a_2.d(composer, borderedModifier);
            composer.Z();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, boxPolicy, setMeasurePolicy);
            U.d_2.T(composer, boxLocals, setLocals);
            if (composer.O || !Intrinsics.areEqual(composer.K(), boxHash)) {
                c.b_2.o(boxHash, composer, boxHash, setCompositeHash);
            }
            U.d_2.T(composer, boxModifier, setModifier);
            // When loadBitmap gave null the box stays empty, but the description below is still
            // drawn.
            if (bitmap != null) {
                composer.V(1834531761);
                C0.J_2 contentScale = C0.i_2.a;
                Z1.k_2.c(bitmap, null, androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), contentScale, composer, 25008, 232);
                composer.p(false);
            } else {
                composer.V(1834651979);
                composer.p(false);
            }
            composer.p(true);
            R.F2_2.b(CardDesigns.getDesignDescription(design), null, 0L, N2.k_2.w(11), null, isSelected ? S0.k_2.i : S0.k_2.f, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 3072, 3072, 122838);
            composer.p(true);
            composer.p(false);
        }
        return Unit.INSTANCE;
    }
}
