/*
 * Compose restart lambda. When invoked with a Composer, it re-calls one composable with the stored
 * view model, FilesState and change flags. Kinds 0 and 1 both call showFilesMessage, 2 calls
 * showFilesSection, 3 and 4 both call breadcrumbs, 5 calls FilesSection, 6 calls
 * showCreatePassphrase, and any other value calls showUnlockPassphrase.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MediaAction implements Function2 {
    public final int kind;
    public final MessengerViewModel scope;
    public final FilesState handler;
    /**
     * The $changed bits from the first call. Each restart sets the lowest bit with OR and passes
     * the result through updateChangedFlags.
     */
    public final int flags;

    public MediaAction(MessengerViewModel messengerViewModel, FilesState filesState, int i, int i2) {
        this.kind = i2;
        this.scope = messengerViewModel;
        this.handler = filesState;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                ScreenComposables.showFilesMessage(this.scope, this.handler, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                ScreenComposables.showFilesMessage(this.scope, this.handler, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 2:
                ScreenComposables.showFilesSection(this.scope, this.handler, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 3:
                ScreenComposables.breadcrumbs(this.scope, this.handler, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 4:
                ScreenComposables.breadcrumbs(this.scope, this.handler, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 5:
                ScreenComposables.FilesSection(this.scope, this.handler, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 6:
                ScreenComposables.showCreatePassphrase(this.scope, this.handler, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                ScreenComposables.showUnlockPassphrase(this.scope, this.handler, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
