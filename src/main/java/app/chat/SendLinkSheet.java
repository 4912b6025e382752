package app.chat;

import java.util.List;

import app.flow.DispatchLambda;

/**
 * Composable body of the send-link sheet. It shows text explaining how the target is sent, then
 * either a hint (no contacts) or a contact list whose selection goes to $onSelect.
 */
public final class SendLinkSheet implements kotlin.jvm.functions.Function2 {
    public final boolean $withPreview;
    public final SessionInfo $target;
    public final List $contacts;
    public final U.Y_2 $onSelect;

    public SendLinkSheet(boolean withPreview, SessionInfo target, List contacts, U.Y_2 onSelect) {
        this.$withPreview = withPreview;
        this.$target = target;
        this.$contacts = contacts;
        this.$onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        U.q_2 composer = ((U.q_2) composerArg);
        int changed = ((Integer) changedArg).intValue();
        // Unless the change bits equal 2 and the composer allows skipping, the body is recomposed.
        // Otherwise it is skipped.
        if ((changed & 3) != 2 || !composer.B()) {
            A.b_2 arrangement = A.j_2.a;
            A.g_2 spacing = new A.g_2(Dimens.gap);
            g0.n_2 modifier = g0.n_2.a;
            A.A_2 measurePolicy = A.y_2.a(spacing, g0.b_2.p, composer, 0);
            int compositeKey = composer.P;
            U.i0_2 locals = composer.m();
            g0.q_2 materialized = g0.a_2.d(composer, modifier);
            E0.i_2 nodeFactory = E0.j_2.b;
            // Emits the layout node that holds the explanation text and the contact list.
            composer.Z();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, measurePolicy, E0.j_2.f);
            U.d_2.T(composer, locals, E0.j_2.e);
            E0.h_2 setKey = E0.j_2.g;
            // The composite key is written when the node is new or the stored key differs, so an
            // unchanged key costs no write.
            if (composer.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer.K(), compositeKey)) {
                c.b_2.o(compositeKey, composer, compositeKey, setKey);
            }
            U.d_2.T(composer, materialized, E0.j_2.d);
            // Only the wording depends on $withPreview. Both variants start with the target's
            // name.
            final String s = $withPreview
                    ? $target.name.concat(" goes as its address, with a preview that shows its name. Nothing is fetched to make the preview.")
                    : $target.name.concat(" goes as its address. Link previews are off, so no preview goes with it.");
            R.F2_2.b(s,
                    androidx.compose.ui.platform.a_2.a(modifier, "send-explained"),
                    0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null,
                    ((R.k3) composer.k(R.l3.a)).l, composer, 48, 0, 65532);
            // Each branch opens its own keyed group and closes it with p(false), so switching
            // between empty and non-empty replaces the slots cleanly.
            if (($contacts).isEmpty()) {
                composer.V(2088112966);
                R.F2_2.b("Add someone to your contacts first. A site goes to one person at a time.",
                        androidx.compose.ui.platform.a_2.a(modifier, "send-nobody"),
                        0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0,
                        null, ((R.k3) composer.k(R.l3.a)).k, composer, 54, 0, 65532);
                composer.p(false);
            } else {
                composer.V(2088432793);
                g0.q_2 listModifier = androidx.compose.foundation.layout.c_2.g(modifier, 0.0F, 300, 1);
                boolean contactsChanged = composer.h($contacts);
                Object content = composer.K();
                // The list content is remembered. It is rebuilt only when $contacts changes or
                // nothing is stored yet.
                if (contactsChanged || content == U.m_2.a) {
                    content = new DispatchLambda($contacts, 6, $onSelect);
                    composer.f0(content);
                }
                N2.c_2.j(listModifier, null, null, false, null, null, null, false, (kotlin.jvm.functions.Function1) content, composer, 6, 254);
                composer.p(false);
            }
            composer.p(true);
            return kotlin.Unit.INSTANCE;
        } else {
            composer.P();
            return kotlin.Unit.INSTANCE;
        }
    }
}
