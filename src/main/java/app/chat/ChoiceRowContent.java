package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import tictactoe.GameType;
import tictactoe.Piece;

/** Re-invokes {@link ScreenComposables#ChessPiece} with the arguments it was first called with. */
public final class ChoiceRowContent implements Function2 {
    public final GameType gameType;
    public final Piece piece;
    public final float size;
    public final int changed;

    public ChoiceRowContent(GameType gameType, Piece piece, float size, int changed) {
        this.gameType = gameType;
        this.piece = piece;
        this.size = size;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // The lowest bit is forced on in changed before it goes through RecomposeScopeImplKt.updateChangedFlags. The other three
        // arguments are reused exactly as they were captured.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ScreenComposables.ChessPiece(gameType, piece, size, composer, flags);
        return Unit.INSTANCE;
    }
}
