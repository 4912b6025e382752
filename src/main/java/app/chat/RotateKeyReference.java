package app.chat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A lost R8 group of bound references to the view model's members, picked by kind. Kind 0 is
 * MessengerViewModel::rotateDeliveryKey, the "rotate-delivery-key" row's tap (ContentLambda2 0).
 */
public final class RotateKeyReference extends FunctionReferenceImpl implements Function0 {
    public final int kind;

    public RotateKeyReference(int arity, int kind, Class owner, Object receiver, String name, String signature) {
        super(arity, receiver, owner, name, signature, 0);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((MessengerViewModel) this.receiver).rotateDeliveryKey();
            default:
                throw new IllegalArgumentException("RotateKeyReference kind " + this.kind);
        }
    }
}
