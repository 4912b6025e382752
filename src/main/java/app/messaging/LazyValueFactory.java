package app.messaging;

import java.util.Collection;
import java.util.List;

import org.webrtc.EglBase;

import androidx.compose.runtime.ProvidableCompositionLocal;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.chat.AppThemeKt;
import app.chat.DailyReset;
import app.chat.EventComposables;

/**
 * One supplier type for several lazy values, chosen by selector. Any selector outside 0–7 falls to
 * the default branch.
 */
public final class LazyValueFactory implements Function0 {
    public final int selector;

    public LazyValueFactory(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return Boolean.FALSE;
            case 1: {
                CallService callService = CallService.INSTANCE;
                // True only when CallService has at least one route.
                return !((Collection) CallService.routes).isEmpty();
            }
            case 2:
                return EglBase.create();
            case 3:
                return null;
            case 4: {
                List options = EventComposables.rsvpOptions;
                return Unit.INSTANCE;
            }
            case 5:
                return Unit.INSTANCE;
            case 6: {
                ProvidableCompositionLocal darkTheme = AppThemeKt.localDarkTheme;
                return Boolean.FALSE;
            }
            case 7:
                // Reads the daily counter's current state value as an int.
                return ((Number) ((MutableStateFlow) DailyReset.dayCounter).getValue()).intValue();
            default:
                return new v2.r_2();
        }
    }
}
