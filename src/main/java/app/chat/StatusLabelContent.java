package app.chat;

/**
 * kind picks the layout. Kind 0 passes both strings to statusLabel, and any other kind renders
 * each non-null string as its own text.
 */
public final class StatusLabelContent implements kotlin.jvm.functions.Function3 {
    public final int kind;
    public final String $subtitle;
    public final String $title;

    public StatusLabelContent(int kind, String subtitle, String title) {
        this.kind = kind;
        this.$subtitle = subtitle;
        this.$title = title;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((A.u_2) scope, "$this$StoryPhotoFrame");
                U.q_2 composer = (U.q_2) composerArg;
                // Bits 17 masked to 16 mean nothing relevant changed. Work is skipped only if the
                // composer also allows it.
                if ((((Integer) changedArg).intValue() & 17) != 16 || !composer.B()) {
                    MediaViewer2Kt.access$statusLabel(this.$subtitle, this.$title, null, composer, 0);
                } else {
                    composer.P();
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                A.B_2 containerScope = (A.B_2) scope;
                U.q_2 composer = (U.q_2) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(containerScope, "$this$PortalBody");
                if ((intValue & 17) != 16 || !composer.B()) {
                    String subtitle = this.$subtitle;
                    // A null subtitle still opens and closes an empty group. Its key differs by
                    // one from the filled branch, so toggling null swaps the group instead of
                    // mismatching slots.
                    if (subtitle == null) {
                        composer.V(-1161354008);
                        composer.p(false);
                    } else {
                        composer.V(-1161354007);
                        R.F2_2.b(subtitle, androidx.compose.ui.platform.a_2.a(g0.n_2.a, "today-status"), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((R.k3) composer.k(R.l3.a)).k, composer, 48, 0, 65532);
                        composer.p(false);
                    }
                    String title = this.$title;
                    // Same pattern for title: an empty keyed group when null, a text with its own
                    // key otherwise.
                    if (title == null) {
                        composer.V(-1161199411);
                        composer.p(false);
                    } else {
                        composer.V(-1161199410);
                        R.F2_2.b(title, null, ((R.a0_2) composer.k(R.c0_2.a)).w, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((R.k3) composer.k(R.l3.a)).l, composer, 0, 0, 65530);
                        composer.p(false);
                    }
                } else {
                    composer.P();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
