package app.messaging;

import java.util.Collection;
import java.util.List;

import org.webrtc.EglBase;

import app.chat.AppThemeKt;
import app.chat.DailyReset;
import app.chat.EventComposables;

/**
 * One supplier type for several lazy values, chosen by selector. Any selector outside 0–7 falls to
 * the default branch.
 */
public final class LazyValueFactory implements m2.a_2 {
    public final int selector;

    public LazyValueFactory(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object a() {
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
                return Z1.o_2.a;
            }
            case 5:
                return Z1.o_2.a;
            case 6: {
                U.z_2 darkTheme = AppThemeKt.localDarkTheme;
                return Boolean.FALSE;
            }
            case 7:
                // Reads the daily counter's current state value as an int.
                return ((Number) ((z2.E_2) DailyReset.dayCounter.state).getValue()).intValue();
            default:
                return new v2.r_2();
        }
    }
}
