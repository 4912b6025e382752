/*
 * Adapts several screen composables to Compose's two-argument function shape so a screen can be
 * composed again. The captured view model, signed-in route and changed-flags are replayed into
 * whichever screen the index selects, each time invoke runs.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composes one screen chosen by index. 0 and 1 show PhaseImage, 2 and 3 show showFileGroups, 4
 * shows ContactFieldsSection, 5 to 7 show WeatherScreen, and any other value shows
 * the wallet (WalletScreens2.WalletScreen).
 */
public final class ComposableRouter implements Function2 {
    /**
     * Chooses the screen in invoke; it arrives as the constructor's last argument, after flags.
     */
    public final int index;
    public final MessengerViewModel navigator;
    public final SignedIn route;
    /**
     * Changed-flags captured from the first composition and replayed on every later run.
     */
    public final int flags;

    public ComposableRouter(MessengerViewModel messengerViewModel, SignedIn signedIn, int i, int i2) {
        this.index = i2;
        this.navigator = messengerViewModel;
        this.route = signedIn;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke's first argument is the Composer to compose into; the second argument is never
        // read.
        int X;
        switch (this.index) {
            case 0:
                // Every branch sets the low bit of the captured flags and passes them through
                // RecomposeScopeImplKt.updateChangedFlags before calling the screen.
                X = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ScreenComposables.PhaseImage(this.navigator, this.route, (Composer) obj, X);
                return Unit.INSTANCE;
            case 1:
                // Several indexes reach identical code, so changing one screen's call means
                // editing each case that leads to it.
                X = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ScreenComposables.PhaseImage(this.navigator, this.route, (Composer) obj, X);
                return Unit.INSTANCE;
            case 2:
                // With flags 6, the value handed on is the result of updateChangedFlags(7).
                X = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ScreenComposables.showFileGroups(this.navigator, this.route, (Composer) obj, X);
                return Unit.INSTANCE;
            case 3:
                X = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ScreenComposables.showFileGroups(this.navigator, this.route, (Composer) obj, X);
                return Unit.INSTANCE;
            case 4:
                X = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ScreenComposables.ContactFieldsSection(this.navigator, this.route, (Composer) obj, X);
                return Unit.INSTANCE;
            case 5:
                X = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ScreenComposables.WeatherScreen(this.navigator, this.route, (Composer) obj, X);
                return Unit.INSTANCE;
            case 6:
                X = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ScreenComposables.WeatherScreen(this.navigator, this.route, (Composer) obj, X);
                return Unit.INSTANCE;
            case 7:
                X = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ScreenComposables.WeatherScreen(this.navigator, this.route, (Composer) obj, X);
                return Unit.INSTANCE;
            default:
                // Negative indexes and any value above 7 also land here.
                X = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                WalletScreens2.WalletScreen(this.navigator, this.route, (Composer) obj, X);
                return Unit.INSTANCE;
        }
    }
}
