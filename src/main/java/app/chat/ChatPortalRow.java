package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import U1.Buddy;
import U1.ConvFlags;
import java.util.Map;

public final class ChatPortalRow implements Function3 {
    public final /* synthetic */ MessengerViewModel viewModel;
    public final /* synthetic */ String chatKey;
    public final /* synthetic */ SignedIn state;
    public final /* synthetic */ Buddy buddy;
    public final /* synthetic */ String name;
    public final /* synthetic */ boolean highlighted;
    public final /* synthetic */ U.Y_2 selectedUserId;

    public ChatPortalRow(MessengerViewModel messengerViewModel, String chatKey, SignedIn chatState, Buddy buddy, String name, boolean highlighted, U.Y_2 selectedUserId) {
        this.viewModel = messengerViewModel;
        this.chatKey = chatKey;
        this.state = chatState;
        this.buddy = buddy;
        this.name = name;
        this.highlighted = highlighted;
        this.selectedUserId = selectedUserId;
    }

    @Override // Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        A.q0_2 rowScope = (A.q0_2) obj;
        U.q_2 composer = (U.q_2) obj2;
        int changed = (Integer) obj3;
        Intrinsics.checkNotNullParameter(rowScope, "$this$PortalRow");
        // When the bits in 6 are empty, the row scope's state is folded in: 4 if
        // composer.f(rowScope) is true, else 2.
        if ((changed & 6) == 0) {
            changed |= composer.f(rowScope) ? 4 : 2;
        }
        // The short path needs bit 16 set, bit 2 set and bit 1 clear. For example, changed 16 with
        // composer.f false becomes 18, and 18 & 19 is 18.
        if ((changed & 19) == 18 && composer.B()) {
            composer.P();
        } else {
            SignedIn chatState = this.state;
            Map flagsByChat = chatState.convFlags;
            String chatKey = this.chatKey;
            ConvFlags storedFlags = (ConvFlags) flagsByChat.get(chatKey);
            // A chat with no stored flags gets ConvFlags(false, false).
            ConvFlags convFlags = storedFlags == null ? new ConvFlags(false, false) : storedFlags;
            U.Y_2 selected = this.selectedUserId;
            Long selectedValue = (Long) selected.getValue();
            Buddy buddy = this.buddy;
            long userId = buddy.userId;
            // isSelected stays false while the selection is null.
            boolean isSelected = selectedValue != null && selectedValue.longValue() == userId;
            Object onDismiss = composer.K();
            if (onDismiss == U.m_2.a) {
                onDismiss = new FlagSetter(selected, 4);
                composer.f0(onDismiss);
            }
            ScreenComposables.ThreadDialog(this.viewModel, chatKey, convFlags, isSelected, (Function0) onDismiss, composer, 24584);
            String status = buddy.displayName;
            // The status is taken from buddy.displayName; online is true only for the exact string
            // "online".
            boolean online = Intrinsics.areEqual(status, "online");
            // The avatar is looked up by the boxed user id; a missing entry passes null.
            V1.Avatar avatar = (V1.Avatar) chatState.blobs.get(Long.valueOf(userId));
            String name = this.name;
            CallPanels.AvatarBadge(name, online, avatar, this.viewModel, 0.0f, composer, 4096, 16);
            g0.q_2 weighted = rowScope.a(true);
            A.A_2 columnPolicy = A.y_2.a(A.j_2.c, g0.b_2.p, composer, 0);
            int columnKey = composer.P;
            U.i0_2 columnLocals = composer.m();
            g0.q_2 columnMaterialized = g0.a_2.d(composer, weighted);
            E0.k_2.a_3.getClass();
            E0.i_2 nodeConstructor = E0.j_2.b;
            composer.Z();
            if (composer.O) {
                composer.l(nodeConstructor);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, columnPolicy, E0.j_2.f);
            U.d_2.T(composer, columnLocals, E0.j_2.e);
            E0.h_2 setKeyHash = E0.j_2.g;
            if (composer.O || !Intrinsics.areEqual(composer.K(), columnKey)) {
                c.b_2.o(columnKey, composer, columnKey, setKeyHash);
            }
            U.d_2.T(composer, columnMaterialized, E0.j_2.d);
            R.F2_2.b(name, null, 0L, N2.k_2.w(15), null, S0.k_2.i, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 199680, 3120, 120790);
            boolean isOwnUser = ScreenComposables.isOwnUser(chatState, userId);
            boolean highlighted = this.highlighted;
            // The subtitle is chosen in this order: own user, then highlighted, then a formatted
            // string wrapping the status when hasUnread holds, then the status label alone.
            String subtitle;
            // The numbers are string resource ids.
            if (isOwnUser) {
                subtitle = B1.Strings.stringResource(composer, -867625894, 2131690235, composer, false);
            } else if (!highlighted) {
                if (ScreenComposables.hasUnread(chatState, userId)) {
                    composer.V(-867619528);
                    subtitle = w0.c_2.N(2131690247, new Object[]{CallPanels.getStatusLabel(status, composer)}, composer);
                    composer.p(false);
                } else {
                    composer.V(-867615959);
                    subtitle = CallPanels.getStatusLabel(status, composer);
                    composer.p(false);
                }
            } else {
                subtitle = B1.Strings.stringResource(composer, -867623170, 2131690243, composer, false);
            }
            long subtitleSize = N2.k_2.w(13);
            long subtitleColor;
            // Highlighted rows use theme color entry a for the subtitle; other rows use
            // ColorValues.mutedText.
            if (highlighted) {
                composer.V(-1126119211);
                subtitleColor = ((R.a0_2) composer.k(R.c0_2.a)).a;
                composer.p(false);
            } else {
                composer.V(-1126017407);
                composer.p(false);
                subtitleColor = ColorValues.mutedText;
            }
            R.F2_2.b(subtitle, null, subtitleColor, subtitleSize, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 3072, 3120, 120818);
            composer.p(true);
            // The count badge appears only on highlighted rows; both branches share the
            // composer.p(false) below.
            if (highlighted) {
                composer.V(353986613);
                AppBarKt.CountBadge(null, null, composer, 0);
            } else {
                composer.V(-1911298624);
            }
            composer.p(false);
        }
        return Unit.INSTANCE;
    }
}
