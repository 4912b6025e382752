package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Content for one pending chat request row: the title, a status line chosen by isBlocked, then
 * accept, block and delete actions, all bound to threadId.
 */
public final class ChatRequestRow implements Function3 {
    public final long threadId;
    public final String title;
    public final boolean isBlocked;
    public final ChatViewModel viewModel;

    public ChatRequestRow(ChatViewModel viewModel, long threadId, String title, boolean isBlocked) {
        this.viewModel = viewModel;
        this.threadId = threadId;
        this.title = title;
        this.isBlocked = isBlocked;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        A.q0_2 scope = (A.q0_2) scopeArg;
        final U.q_2 composer = (U.q_2) composerArg;
        int changed = ((Integer) changedArg).intValue();

        Intrinsics.checkNotNullParameter(scope, "$this$PortalRow");

        // Bits 1-2 of changed describe scope. When both are zero they are filled in from
        // composer.f(scope): 4 if it returns true, otherwise 2.
        int flag = changed & 6;
        if (flag == 0) {
            if (composer.f(scope)) {
                flag = 4;
            } else {
                flag = 2;
            }
            changed = flag | changed;
        }
        // 18 under mask 19 means no input bits are set. Drawing is skipped only if composer.B()
        // also allows it, and P() is called instead.
        if ((changed & 19) == 18 && composer.B()) {
            composer.P();
        } else {
            g0.n_2 modifier = g0.n_2.a;
            g0.q_2 columnModifier = scope.a(true);
            A.A_2 measurePolicy = A.y_2.a(A.j_2.c, g0.b_2.p, composer, 0);
            int i = composer.P;
            U.i0_2 compositionLocal2Map = composer.m();
            g0.q_2 materialize = g0.a_2.d(composer, columnModifier);
            E0.k_2.a_3.getClass();
            E0.i_2 ctor = E0.j_2.b;
            composer.Z();
            if (composer.O) {
                composer.l(ctor);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, measurePolicy, E0.j_2.f);
            U.d_2.T(composer, compositionLocal2Map, E0.j_2.e);
            E0.h_2 step = E0.j_2.g;
            // The step is reapplied when O is set or when the stored value no longer matches i,
            // the value read before the node was opened.
            if (composer.O || !Intrinsics.areEqual(composer.K(), i)) {
                c.b_2.o(i, composer, i, step);
            }
            U.d_2.T(composer, materialize, E0.j_2.d);
            long titleSize = N2.k_2.w(15);
            S0.k_2 titleWeight = S0.k_2.i;
            R.F2_2.b(this.title, null, 0L, titleSize, null, titleWeight, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                    null, composer, 199680, 3120, 120790);
            String status;
            if (this.isBlocked) {
                composer.V(485344194);
                status = w0.c_2.M(2131690352, composer);
            } else {
                composer.V(485345862);
                status = w0.c_2.M(2131690353, composer);
            }
            composer.p(false);
            long statusSize = N2.k_2.w(12);
            R.F2_2.b(status, null, ColorValues.muted, statusSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 3072, 0, 131058);
            composer.p(true);
            ChatViewModel viewModel = this.viewModel;
            boolean modelChanged = composer.h(viewModel);
            long threadId = this.threadId;
            boolean invalid = composer.e(threadId) | modelChanged;
            Object accept = composer.K();
            U.S_2 empty = U.m_2.a;
            // A new callback is built only when viewModel or threadId reports a change, or when
            // K() yields the empty marker. Otherwise the stored instance is reused. Accept, block
            // and delete use codes 4, 5 and 6 with the same pair of inputs.
            if (invalid || accept == empty) {
                accept = new CallbackAction(viewModel, threadId, 4);
                composer.f0(accept);
            }
            // Each tag includes threadId, so buttons in different rows get distinct tags.
            R.c2_2.g((Function0) accept, androidx.compose.ui.platform.a_2.a(modifier, "request-accept-" + threadId), false,
                    null, null, null, null, null, null, ContactScreens.lambda147, composer, 805306368, 508);
            boolean blockInvalid = composer.h(viewModel) | composer.e(threadId);
            Object block = composer.K();
            if (blockInvalid || block == empty) {
                block = new CallbackAction(viewModel, threadId, 5);
                composer.f0(block);
            }
            R.c2_2.g((Function0) block, androidx.compose.ui.platform.a_2.a(modifier, "request-block-" + threadId), false,
                    null, null, null, null, null, null, ContactScreens.lambda148, composer, 805306368, 508);
            boolean deleteInvalid = composer.h(viewModel) | composer.e(threadId);
            Object delete = composer.K();
            if (deleteInvalid || delete == empty) {
                delete = new CallbackAction(viewModel, threadId, 6);
                composer.f0(delete);
            }
            R.c2_2.g((Function0) delete, androidx.compose.ui.platform.a_2.a(modifier, "request-delete-" + threadId), false,
                    null, null, null, null, null, null, ContactScreens.lambda149, composer, 805306368, 508);
        }
        return Unit.INSTANCE;
    }
}
