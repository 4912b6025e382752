package app.chat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.biometric.BiometricPrompt;
import io.galretia.messenger.app.MainActivity;

import java.util.concurrent.Executor;

/**
 * Gates entry behind a system authentication prompt unless a lockout deadline stored in
 * preferences is still in the future.
 */
public final class AppLockManager {
    public Long cachedLockedUntil;
    public final Context context;
    public final SharedPreferences prefs;

    public AppLockManager(Context context) {
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE, so the lockout file is readable only by this app.
        this.prefs = context.getSharedPreferences("galretia-app-lock", 0);
    }

    /**
     * While a lockout is active, function1 receives a localized wait message and no prompt is
     * shown. Otherwise both functions go to LoginBackoff for the prompt's outcome.
     */
    public final void authenticate(MainActivity activity, Function0 function0, Function1 function1) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        // lockedUntil is epoch milliseconds. The default of 0 means no lockout has ever been
        // stored.
        long jLongValue = this.prefs.getLong("lockedUntil", 0L);
        // A deadline at or before now counts as no lockout, so expired values need no cleanup.
        Long lValueOf = jLongValue > jCurrentTimeMillis ? Long.valueOf(jLongValue) : null;
        // Remaining lockout, rounded up to whole seconds
        int iLongValue = lValueOf != null ? (int) (((lValueOf.longValue() - jCurrentTimeMillis) + 999) / 1000) : 0;
        String string;
        // Seconds are rounded up: 1 ms left gives (1 + 999) / 1000 = 1 second, so a live lockout
        // never shows as zero.
        if (iLongValue <= 0) {
            string = null;
        } else if (iLongValue >= 60) {
            // Minutes are rounded up as well: 61 s gives (61 + 59) / 60 = 2 minutes, and exactly
            // 60 s gives 1.
            int minutes = (iLongValue + 59) / 60;
            string = this.context.getResources().getQuantityString(app.R.plurals.app_lock_wait_minutes, minutes, Integer.valueOf(minutes));
        } else {
            string = this.context.getResources().getQuantityString(app.R.plurals.app_lock_wait_seconds, iLongValue, Integer.valueOf(iLongValue));
        }
        // A non-null message means still locked out. The caller is told and the method returns
        // before any prompt state is touched.
        if (string != null) {
            function1.invoke(string);
            return;
        }
        Executor executorMainExecutor = activity.getMainExecutor();
        LoginBackoff appLockCallback = new LoginBackoff(this, function0, function1);
        // Biometric or device credential (BIOMETRIC_WEAK | DEVICE_CREDENTIAL = 33023), with an
        // explicit confirmation after a biometric match. An empty title is rejected with an
        // exception rather than showing a blank prompt; a prompt already up is reused.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(app.R.string.app_lock_title))
                .setSubtitle(activity.getString(app.R.string.app_lock_subtitle))
                .setConfirmationRequired(true)
                .setAllowedAuthenticators(33023)
                .build();
        new BiometricPrompt(activity, executorMainExecutor, appLockCallback).authenticate(promptInfo);
    }
}
