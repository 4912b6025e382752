/*
 * A biometric prompt callback that keeps a failure count and a lock deadline in AppLockManager's
 * preferences. Each failed attempt raises the count and may set lockedUntil. Success clears both
 * keys and then calls onLockout. Errors other than three ignored codes go to the logger as text.
 */
package app.chat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.content.SharedPreferences;
import androidx.biometric.BiometricPrompt;

public final class LoginBackoff extends BiometricPrompt.AuthenticationCallback {
    public final AppLockManager store;
    public final Function0 onLockout;
    public final Function1 logger;

    public LoginBackoff(AppLockManager appLockManager, Function0 function0, Function1 function1) {
        this.store = appLockManager;
        this.onLockout = function0;
        this.logger = function1;
    }

    @Override
    public final void onAuthenticationError(int i, CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(charSequence, "message");
        if (i == 5 || i == 10 || i == 13) {
            return;
        }
        this.logger.invoke(charSequence.toString());
    }

    @Override
    public final void onAuthenticationFailed() {
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = this.store.prefs;
        // A missing count reads as 0, so the first failure stores 1.
        int i = sharedPreferences.getInt("failures", 0) + 1;
        long j = 0;
        // From the third failure on, the lock starts at 30 s and doubles, up to five minutes
        if (i >= 3) {
            // Capping the shift at 20 keeps 30 << shift times 1000 well inside long range, so many
            // failures cannot overflow. For example, the seventh failure gives 480000, which is
            // cut to 300000.
            j = Math.min((30L << Math.min(i - 3, 20)) * 1000L, 300000L);
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("failures", i);
        // Failures one and two only bump the count, and an earlier lockedUntil is left as it was.
        if (j > 0) {
            edit.putLong("lockedUntil", currentTimeMillis + j);
        }
        edit.apply();
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Both keys are removed before onLockout runs, so the callback sees the count already
        // cleared in the editor's applied state.
        this.store.prefs.edit().remove("failures").remove("lockedUntil").apply();
        this.onLockout.invoke();
    }
}
