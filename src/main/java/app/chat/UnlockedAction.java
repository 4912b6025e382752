/*
 * Unlock callback. Every kind clears the lock manager's stored time and sets the shared locked
 * flag to false. The gate then shows the normal screen, and a later start does not lock again
 * until a stop stores a new time.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class UnlockedAction implements Function0 {
    public final int kind;
    public final AppLockManager holder;
    public final MutableState flag;

    public UnlockedAction(AppLockManager appLock, MutableState mutableState, int i) {
        this.kind = i;
        this.holder = appLock;
        this.flag = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.flag;
        AppLockManager appLock = this.holder;
        switch (this.kind) {
            case 0:
                appLock.cachedLockedUntil = null;
                mutableState.setValue(Boolean.FALSE);
                return unit;
            default:
                appLock.cachedLockedUntil = null;
                mutableState.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
