package app.chat;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ServiceResumeContinuation extends f2.c_2 {
    public Object result;
    public int label;
    public final MessengerViewModel service;

    public ServiceResumeContinuation(MessengerViewModel instance, f2.c_2 continuation) {
        super(continuation);
        service = instance;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        // Setting the sign bit tells restoreBackup that this continuation is being resumed, not
        // freshly passed in.
        this.label |= Integer.MIN_VALUE;
        Object res = service.restoreBackup(null, null, this);
        // A suspension marker passes straight through; any other value is wrapped.
        if (res == CoroutineSingletons.COROUTINE_SUSPENDED)
            return res;
        return new Z1.j_2(res);
    }
}
