/*
 * Builds the main screen as three nested Compose layers chosen by kind, all sharing one
 * AppLockManager and the activity. Kind 0 applies the appearance theme around kind 1. Kind 1
 * places kind 2 in a full-size surface padded for the system bars. Kind 2 is the app-lock gate,
 * which keeps a remembered locked flag: while it is true the user is asked to unlock, otherwise
 * the host screen shows. A lifecycle observer records when the app stops and locks again on start
 * once the grace period has passed, and UnlockedAction clears both the time and the flag.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import android.content.SharedPreferences;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import app.util.ComposeAdapters;
import androidx.lifecycle.LifecycleEventObserver;
import io.galretia.messenger.app.MainActivity;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class MainScreenContent implements Function2 {
    public final int kind;
    public final AppLockManager state;
    public final MainActivity activity;

    /**
     * The kind is the last constructor argument. Callers start at kind 0, and the nested layers
     * are created here with kinds 1 and 2.
     */
    public MainScreenContent(AppLockManager appLock, MainActivity mainActivity, int i) {
        this.kind = i;
        this.state = appLock;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p0;
                int changedFlags = (Integer) p1;
                // When the low two bits equal 2 and skipping is allowed, no input changed, so the
                // previous layout is reused.
                if ((changedFlags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // rememberComposableLambda keeps one lambda object in the slot table across
                    // recompositions. The theme therefore receives the same kind 1 content each
                    // time.
                    AppThemeKt.applyAppearanceTheme(ComposableLambdaKt.rememberComposableLambda(-146481205, true, new MainScreenContent(this.state, this.activity, 1), composer, 54), composer, 6);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p0;
                int changedFlags = (Integer) p1;
                if ((changedFlags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // fillMaxSize(1.0f) takes all the available space, and systemBarsPadding then
                    // insets the content away from the status and navigation bars.
                    ComposeAdapters.surface(WindowInsetsPadding_androidKt.systemBarsPadding(SizeKt.fillMaxSize(Modifier.Companion, 1.0f)), null, 0L, 0L, 0.0f, 0.0f, null, (Function2) ComposableLambdaKt.rememberComposableLambda(-1748025840, true, new MainScreenContent(this.state, this.activity, 2), composer, 54), composer, 12582912, 126);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p0;
                int changedFlags = (Integer) p1;
                if ((changedFlags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The "enabled" preference is read only on first composition, when the slot
                    // still holds the empty sentinel. Later recompositions keep the remembered
                    // state. The structural-equality policy recomposes only when setValue stores a
                    // different value.
                    Object objRememberedValue = composer.rememberedValue();
                    Object obj = Composer.Companion.getEmpty();
                    if (objRememberedValue == obj) {
                        objRememberedValue = SnapshotStateKt.mutableStateOf(Boolean.valueOf(this.state.prefs.getBoolean("enabled", false)), SnapshotStateKt.structuralEqualityPolicy());
                        composer.updateRememberedValue(objRememberedValue);
                    }
                    MutableState mutableState = (MutableState) objRememberedValue;
                    // In the locked branch the host screen is not composed at all, so nothing
                    // behind the lock is shown.
                    if ((Boolean) mutableState.getValue()) {
                        // Each branch has its own replace-group key, which keeps their remembered
                        // slots apart. Without this, switching between locked and unlocked could
                        // hand one branch the lambdas the other stored.
                        composer.startReplaceGroup(1040876075);
                        // A single | instead of || makes changed run for both objects, because
                        // each call also records its value for the next comparison.
                        boolean changed = composer.changed(this.state) | composer.changed(this.activity);
                        Object objRememberedValue2 = composer.rememberedValue();
                        if (changed || objRememberedValue2 == obj) {
                            AppLockManager appLockManager = this.state;
                            MainActivity lockActivity = this.activity;
                            // Prompts for the unlock; a success clears the lock flag.
                            objRememberedValue2 = (Function0) () -> {
                                UnlockedAction onUnlocked = new UnlockedAction(appLockManager, mutableState, 0);
                                // The failure callback captures nothing, so the lockout or error text is dropped
                                // and the lock screen stays as it is.
                                Function1 onFailure = message -> Unit.INSTANCE;
                                appLockManager.authenticate(lockActivity, onUnlocked, onFailure);
                                return Unit.INSTANCE;
                            };
                            composer.updateRememberedValue(objRememberedValue2);
                        }
                        // SideEffect runs the remembered prompt after every composition that
                        // reaches this branch. Each recomposition while locked therefore asks for
                        // authentication again.
                        EffectsKt.SideEffect((Function0) objRememberedValue2, composer, 0);
                        boolean changed2 = composer.changed(this.state) | composer.changed(this.activity);
                        Object objRememberedValue3 = composer.rememberedValue();
                        if (changed2 || objRememberedValue3 == obj) {
                            AppLockManager appLockManager = this.state;
                            MainActivity lockActivity = this.activity;
                            // promptWhileLocked receives the manager, the activity and the shared
                            // locked flag; the launch scope is not passed on.
                            objRememberedValue3 = (Function2) (scope, continuation) -> LifecycleObserverCoroutineKt.promptWhileLocked(appLockManager, lockActivity, mutableState, (Continuation) continuation);
                            composer.updateRememberedValue(objRememberedValue3);
                        }
                        // Keyed on Unit, this coroutine starts once when the locked branch enters
                        // composition and is cancelled when the branch leaves, which happens when
                        // the flag turns false.
                        EffectsKt.LaunchedEffect(Unit.INSTANCE, (Function2) objRememberedValue3, composer, 6);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1042089756);
                        ScreenComposables.HostScreen(null, composer, 0);
                        composer.endReplaceGroup();
                    }
                    // Remembered slots are read in call order, so these remember steps must run in
                    // the same sequence on every composition.
                    boolean changed3 = composer.changed(this.state) | composer.changed(this.activity);
                    Object objRememberedValue4 = composer.rememberedValue();
                    if (changed3 || objRememberedValue4 == obj) {
                        AppLockManager appLockManager = this.state;
                        MainActivity lockActivity = this.activity;
                        objRememberedValue4 = (Function1) effectScope -> {
                            Intrinsics.checkNotNullParameter((DisposableEffectScope) effectScope, "$this$DisposableEffect");
                            LifecycleEventObserver obsCall = (owner, event) -> {
                                // The ordinals follow Lifecycle.Event: 4 is ON_STOP and 1 is
                                // ON_START, and every other event is ignored.
                                switch (event.ordinal()) {
                                    case 4:
                                        // On stop, the current time is stored in cachedLockedUntil
                                        // for the start check below.
                                        appLockManager.cachedLockedUntil = System.currentTimeMillis();
                                        break;
                                    case 1: {
                                        long currentTimeMillis = System.currentTimeMillis();
                                        SharedPreferences prefs = appLockManager.prefs;
                                        // With the lock disabled, a start never locks again,
                                        // whatever time is stored.
                                        if (!prefs.getBoolean("enabled", false)) {
                                            break;
                                        }
                                        // Lock again once the app stayed in the background longer than the grace period.
                                        Long backgroundedAt = appLockManager.cachedLockedUntil;
                                        // Grace is in seconds and defaults to 60. Stopped at t and
                                        // started at t + 59000 ms, the app stays unlocked; started
                                        // at t + 60000 ms, it locks. A null time, as after an
                                        // unlock, never locks.
                                        if (backgroundedAt != null && currentTimeMillis - backgroundedAt >= prefs.getInt("grace", 60) * 1000L) {
                                            // Setting the flag to true moves the gate to the
                                            // locked branch on the next recomposition.
                                            mutableState.setValue(Boolean.TRUE);
                                        }
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            };
                            // The observer is registered inside the effect, not during
                            // composition, so it lives exactly as long as the gate stays in the
                            // tree.
                            lockActivity.getLifecycle().addObserver(obsCall);
                            // On disposal the same observer is removed from the same activity.
                            return (DisposableEffectResult) () -> lockActivity.getLifecycle().removeObserver(obsCall);
                        };
                        composer.updateRememberedValue(objRememberedValue4);
                    }
                    // Keyed on Unit, the observer is added once and removed only when the gate
                    // leaves composition, not on each recomposition.
                    EffectsKt.DisposableEffect(Unit.INSTANCE, (Function1) objRememberedValue4, composer, 6);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
