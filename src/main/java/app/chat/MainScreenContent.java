package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import app.util.ComposeAdapters;
import io.galretia.messenger.app.MainActivity;

/**
 * Composable body chosen by kind. Kind 0 wraps the next level in the appearance theme, kind 1 puts
 * a full-size Surface around the next level, and any other kind renders the gated content. Each
 * level builds the next one with the same state and activity.
 */
public final class MainScreenContent implements Function2 {
    public final int kind;
    public final EncryptedBackup state;
    public final MainActivity activity;

    public MainScreenContent(EncryptedBackup encryptedBackup, MainActivity mainActivity, int i) {
        this.kind = i;
        this.state = encryptedBackup;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p0;
                int changedFlags = (Integer) p1;
                int i = MainActivity.$r8$clinit;
                // When the low two bits equal 2, no argument changed. If the composer can also
                // skip, the group is skipped and nothing is re-emitted.
                if ((changedFlags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    AppearanceTheme.applyAppearanceTheme(ComposableLambdaKt.rememberComposableLambda(-146481205, true, new MainScreenContent(this.state, this.activity, 1), composer, 54), composer, 6);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p0;
                int changedFlags = (Integer) p1;
                int i = MainActivity.$r8$clinit;
                if ((changedFlags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ComposeAdapters.surface(WindowInsetsPadding_androidKt.systemBarsPadding(SizeKt.fillMaxSize(Modifier.Companion, 1.0f)), null, 0L, 0L, 0.0f, 0.0f, null, (Function2) ComposableLambdaKt.rememberComposableLambda(-1748025840, true, new MainScreenContent(this.state, this.activity, 2), composer, 54), composer, 12582912, 126);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p0;
                int changedFlags = (Integer) p1;
                int i = MainActivity.$r8$clinit;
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
                    if ((Boolean) mutableState.getValue()) {
                        // The two branches use distinct group keys, so the remembered slots of one
                        // branch are never reused by the other.
                        composer.startReplaceGroup(1040876075);
                        boolean changed = composer.changed(this.state) | composer.changed(this.activity);
                        Object objRememberedValue2 = composer.rememberedValue();
                        // The action is rebuilt only when state or activity changes, or on first
                        // composition.
                        if (changed || objRememberedValue2 == obj) {
                            objRememberedValue2 = new ActionLambda(this.state, this.activity, mutableState, 14);
                            composer.updateRememberedValue(objRememberedValue2);
                        }
                        EffectsKt.SideEffect((Function0) objRememberedValue2, composer, 0);
                        boolean changed2 = composer.changed(this.state) | composer.changed(this.activity);
                        Object objRememberedValue3 = composer.rememberedValue();
                        if (changed2 || objRememberedValue3 == obj) {
                            objRememberedValue3 = new LifecycleObserverCoroutine(this.state, this.activity, mutableState, null);
                            composer.updateRememberedValue(objRememberedValue3);
                        }
                        // Keyed on Unit, so the coroutine starts once when this branch enters
                        // composition and is cancelled when it leaves.
                        EffectsKt.LaunchedEffect(Unit.INSTANCE, (Function2) objRememberedValue3, composer, 6);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1042089756);
                        ScreenComposables.HostScreen(null, composer, 0);
                        composer.endReplaceGroup();
                    }
                    // This runs after either branch. The remember calls must keep this order,
                    // because slots are matched by position.
                    boolean changed3 = composer.changed(this.state) | composer.changed(this.activity);
                    Object objRememberedValue4 = composer.rememberedValue();
                    if (changed3 || objRememberedValue4 == obj) {
                        objRememberedValue4 = new DispatchLambda(this.activity, this.state, mutableState, 10);
                        composer.updateRememberedValue(objRememberedValue4);
                    }
                    // Keyed on Unit, so setup runs once per entry into composition and disposal
                    // runs when it leaves.
                    EffectsKt.DisposableEffect(Unit.INSTANCE, (Function1) objRememberedValue4, composer, 6);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
