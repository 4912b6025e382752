package app.messaging;

import java.util.Collection;

import org.webrtc.EglBase;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.chat.DailyReset;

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
                RouteSelector routeSelector = RouteSelector.INSTANCE;
                // True only when RouteSelector has at least one route.
                return !((Collection) RouteSelector.routes).isEmpty();
            }
            case 2:
                return EglBase.create();
            case 3:
                return null;
            case 4:
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            case 6:
                return Boolean.FALSE;
            case 7:
                // Reads the daily counter's current state value as an int.
                return ((Number) ((MutableStateFlow) DailyReset.dayCounter).getValue()).intValue();
            default:
                // The characters of an alphabet, one by one (CharIndex maps each to its position).
                // R8 folded the string into its iterator class, which is lost; the app's one
                // alphabet that is decoded character by character is the fnid key's base32
                // (WireCodec2.decodeFnidKey), so that string stands here.
                return StringsKt.iterator("0123456789abcdefghjkmnpqrstvwxyz");
        }
    }
}
