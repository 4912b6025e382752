package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A lost R8 lambda group of AndroidView update blocks, with the one kind the tree makes: kind 22,
 * the scan screen's camera view (ScanPermissionContent), which nothing updates once made.
 */
public final class ViewUpdateLambda implements Function1 {
    public final int kind;

    public ViewUpdateLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object view) {
        return Unit.INSTANCE;
    }
}
