/*
 * A piece on a board: the side that owns it plus its kind. TicTacToePosition.toBoard builds one of
 * kind MARK for each non-empty cell.
 */
package tictactoe;

import kotlin.jvm.internal.Intrinsics;

public final class Piece {

    public final Side side;
    public final PieceKind kind;

    public Piece(final Side side, final PieceKind kind) {
        super();
        // Only kind is null-checked here; side is stored as given.
        Intrinsics.checkNotNullParameter(kind, "kind");
        this.side = side;
        this.kind = kind;
    }

    @Override
    public final boolean equals(final Object of) {
        if (this == of) {
            return true;
        } else if (!(of instanceof Piece)) {
            return false;
        } else {
            final Piece of2 = (Piece) of;
            if (this.side != of2.side) {
                return false;
            } else {
                return this.kind == of2.kind;
            }
        }
    }

    @Override
    public final String toString() {
        return "Piece(side=" + this.side + ", kind=" + this.kind + ')';
    }

    @Override
    public final int hashCode() {
        // The kind hash plus the side hash times 31, over the same two fields that equals
        // compares.
        return (this.kind.hashCode() + this.side.hashCode() * 31);
    }
}
