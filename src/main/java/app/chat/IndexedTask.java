/*
 * Packs several zero-argument actions into one Function0 whose branch kind picks, each branch
 * reading target as a different type. Kind 0 replays a ChatState and 1 and 3 reset DailyReset for
 * the target's application. Kind 2 reads a privacy flag, 4 calls a nested Function0, 5 iterates a
 * List, and any other kind returns target itself. A target of the wrong type for its kind throws
 * ClassCastException.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import android.app.Application;
import android.content.Context;

import java.util.List;

import rules.GameReplayer;
import tictactoe.ReplayOutcome;
import tictactoe.ReplayReplayed;

public final class IndexedTask implements Function0 {

    public final int kind;
    public final Object target;

    public IndexedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object unit = Unit.INSTANCE;
        Object obj = this.target;

        switch (this.kind) {
            case 0:
                ChatState chatState = (ChatState) obj;
                // Same replay as ChatState.getInfo, but it runs again on every call instead of
                // being cached.
                ReplayOutcome outcome = GameReplayer.replay(chatState.type, chatState.log);
                ReplayReplayed replayReplayed = null;
                if (outcome instanceof ReplayReplayed) {
                    replayReplayed = (ReplayReplayed) outcome;
                }
                return replayReplayed != null ? replayReplayed.position : null;
            case 1:
                MutableStateFlow dayCounter = DailyReset.dayCounter;
                // The target is the MessengerService (MessengerService.kt); getApplicationContext is
                // its Context member.
                Context applicationContext = ((Context) obj).getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                DailyReset.resetToday(applicationContext);

                return unit;
            case 2:
                // Returns the requireSealed preference as a boxed Boolean, false when it is unset.
                return ((MediaSettingsStore) obj).prefs.getBoolean("privacy.requireSealed", false);
            case 3:
                MutableStateFlow dayCounter2 = DailyReset.dayCounter;
                // Here target is already the Application, so no getApplicationContext lookup is
                // needed.
                DailyReset.resetToday((Application) obj);
                return unit;
            case 4:
                ((Function0) obj).invoke();

                return unit;
            case 5:
                return ((List) obj).iterator();
            default:
                return obj;
        }
    }
}
