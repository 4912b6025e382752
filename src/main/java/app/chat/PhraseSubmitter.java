package app.chat;

import android.content.Context;

/**
 * Handles a submitted phrase. It marks the screen busy right away and starts BackupExportCoroutine
 * on the call scope.
 */
public final class PhraseSubmitter implements m2.c_2 {
    public final B2.c_2 scope;
    public final U.Y_2 busy;
    public final MessengerViewModel repository;
    public final Context context;
    public final d.i_2 navigator;
    public final U.Y_2 error;
    public final U.Y_2 message;
    public final U.Y_2 loading;

    public PhraseSubmitter(B2.c_2 callScope, U.Y_2 mutableState, MessengerViewModel messengerViewModel, Context context, d.i_2 launcher, U.Y_2 mutableState2, U.Y_2 mutableState3, U.Y_2 mutableState4) {
        this.scope = callScope;
        this.busy = mutableState;
        this.repository = messengerViewModel;
        this.context = context;
        this.navigator = launcher;
        this.error = mutableState2;
        this.message = mutableState3;
        this.loading = mutableState4;
    }

    @Override
    public final Object h(Object obj) {
        String str = (String) obj;
        n2.j_2.e(str, "phrase");
        // Busy is set before the launch, so the flag is already up before any of the export work
        // starts.
        this.busy.setValue(Boolean.TRUE);
        MessengerViewModel messengerViewModel = this.repository;
        U.Y_2 mutableState = this.error;
        U.Y_2 mutableState2 = this.message;
        U.Y_2 mutableState3 = this.loading;
        Context context = this.context;
        d.i_2 launcher = this.navigator;
        U.Y_2 mutableState4 = this.busy;
        // Mind the argument order: busy is passed ahead of the error, message and loading states.
        w2.v_2.q(this.scope, null, null, new BackupExportCoroutine(messengerViewModel, str, context, launcher, mutableState4, mutableState, mutableState2, mutableState3, null), 3);
        return Z1.o_2.a;
    }
}
