package rules;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import tictactoe.CheckersPosition;
import tictactoe.EightColumnPosition;
import tictactoe.GameType;
import tictactoe.MoveApplied;
import tictactoe.MoveRejected;
import tictactoe.MoveResult;
import tictactoe.Offsets;
import tictactoe.Position;
import tictactoe.ReplayFailure;
import tictactoe.ReplayOutcome;
import tictactoe.ReplayReplayed;
import tictactoe.ReplayTooLong;
import tictactoe.TicTacToePosition;

/**
 * Replays a game's move log from the starting position of its type.
 */
public final class GameReplayer {

    private GameReplayer() {
        super();
    }

    /** The position every game of this type starts from. */
    public static Position startOf(GameType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        switch (type.ordinal()) {
            case 0:
                return Offsets.PARSED_START;
            case 1:
                return CheckersPosition.START;
            case 2:
                return EightColumnPosition.START;
            case 3:
                return TicTacToePosition.EMPTY;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * ReplayTooLong when the log is longer than type.maxMoves (checked before any move is
     * played), ReplayFailure at the first move the position rejects, else ReplayReplayed with the
     * position reached.
     */
    public static ReplayOutcome replay(GameType type, List log) {
        Intrinsics.checkNotNullParameter(log, "log");
        if (log.size() > type.maxMoves) {
            return new ReplayTooLong(log.size(), type.maxMoves);
        }
        Position position = startOf(type);
        for (int ply = 0; ply < log.size(); ply++) {
            MoveResult result = position.applyMove((String) log.get(ply));
            if (result instanceof MoveRejected) {
                return new ReplayFailure(ply, ((MoveRejected) result).error);
            }
            position = ((MoveApplied) result).position;
        }
        return new ReplayReplayed(position);
    }
}
