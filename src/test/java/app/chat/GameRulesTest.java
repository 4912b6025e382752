/*
 * Checks the game rules without a screen: a ChatState is given a move log through played, and each
 * check reads what the state derives from that log by replaying it (whose turn, legal moves,
 * finish, result text), what nextState and resolveAction return for an incoming move or action,
 * and what GameReplayer and Position do with single moves. Tic-tac-toe cells are named "1" to "9",
 * chess moves are four-character square pairs, reversi moves are squares and checkers moves are
 * numbered squares joined by "-" or "x".
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import rules.GameReplayer;
import tictactoe.CheckersPosition;
import tictactoe.GameType;
import tictactoe.MoveApplied;
import tictactoe.MoveRejected;
import tictactoe.Piece;
import tictactoe.Position;
import tictactoe.RejectReason;
import tictactoe.ReplayFailure;
import tictactoe.ReplayReplayed;
import tictactoe.ReplayTooLong;
import tictactoe.Side;

public class GameRulesTest {

    /**
     * Returns a copy of state that carries log; the other arguments are passed as they stand, so
     * every derived answer in these tests comes from replaying that log.
     */
    private static ChatState played(ChatState state, List log) {
        return ChatState.copy(state, log, null, null, null, false, 0x1E0);
    }

    @Test
    public void ticTacToeFromInvitationToWin() throws Exception {
        // I invite and play X; the opponent's moves come in through nextState.
        ChatState invite = new ChatState("g1", GameType.TICTACTOE, Side.FIRST, true);
        assertTrue(invite.isMyTurn());
        // An empty three-by-three board has all 9 cells free.
        assertEquals(9, invite.legalMoves().size());

        // X takes 1 and 2, O takes 4 and 5; after four moves it is FIRST's turn again, and cell 3
        // completes X's top row.
        List afterO = Arrays.asList("1", "4", "2", "5");
        // The opponent, SECOND, sent the fourth move; the state already holding the log yields a
        // MovedEvent rather than an end.
        ShareSheetMarker moved = GameRules.nextState(played(invite, afterO), Side.SECOND, null, afterO);
        assertTrue(moved instanceof MovedEvent);
        ChatState mine = ((MovedEvent) moved).state;
        assertTrue(mine.isMyTurn());
        assertTrue(mine.legalMoves().contains("3"));

        List won = Arrays.asList("1", "4", "2", "5", "3");
        // The fifth move, sent as FIRST, makes 1-2-3 a row, so the result is an EndedEvent and the
        // text credits me.
        ShareSheetMarker ended = GameRules.nextState(played(mine, won), Side.FIRST, null, won);
        assertTrue(ended instanceof EndedEvent);
        ChatState last = ((EndedEvent) ended).state;
        assertTrue(last.isFinished());
        assertEquals("You won with three in a row", GameRules.resultText(last));

        // The stored form reads back as the same state.
        JSONObject stored = new JSONObject().put("mine", true);
        GameRules.writeJson(last, stored);
        assertEquals(last, GameRules.fromJson(stored));
    }

    @Test
    public void chessLogReplaysToCheckmate() {
        // The shortest chess mate: after four half-moves the side moving second mates, so with me
        // as FIRST the text says they won.
        List foolsMate = Arrays.asList("f2f3", "e7e5", "g2g4", "d8h4");
        ChatState state = played(new ChatState("g2", GameType.CHESS, Side.FIRST, false), foolsMate);
        assertTrue(state.isFinished());
        assertEquals("Checkmate. They won", GameRules.resultText(state));
    }

    @Test
    public void replayStopsAtBadMovesAndLongLogs() {
        // Moves are counted from zero: the third move takes cell 5 again, which the board refuses.
        assertEquals(new ReplayFailure(2, RejectReason.ILLEGAL), GameReplayer.replay(GameType.TICTACTOE, Arrays.asList("5", "1", "5")));
        // "e2-e4" does not have the form of a chess move here, so the first move is malformed
        // rather than illegal.
        assertEquals(new ReplayFailure(0, RejectReason.MALFORMED), GameReplayer.replay(GameType.CHESS, Arrays.asList("e2-e4")));
        // Ten moves come back as too long against a cap of 9 for the board's 9 cells, rather than
        // as a failure of a single move.
        assertEquals(new ReplayTooLong(10, 9), GameReplayer.replay(GameType.TICTACTOE, Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "1")));
        // A state whose log does not replay has no position: not finished, never my turn.
        ChatState broken = played(new ChatState("g3", GameType.TICTACTOE, Side.FIRST, false), Arrays.asList("0"));
        assertNull(broken.getInfo());
        assertFalse(broken.isMyTurn());
    }

    @Test
    public void drawOffersAndWrongSideDecline() {
        // I was invited and play SECOND; after my first move the opponent may offer a draw.
        List log = Arrays.asList("5", "1", "9");
        // Three moves played means it is SECOND's turn, which is mine.
        ChatState state = played(new ChatState("g4", GameType.TICTACTOE, Side.SECOND, false), log);
        ShareSheetMarker offered = GameRules.resolveAction(state, Side.FIRST, "draw-offer", log);
        assertTrue(offered instanceof Offered);
        ChatState withOffer = ((Offered) offered).state;
        assertTrue(GameRules.canEnd(withOffer, "draw-accept"));
        // Only the invited side may decline the game.
        assertSame(NoAction.INSTANCE, GameRules.resolveAction(withOffer, Side.FIRST, "decline", log));

        // My own offer, accepted by the opponent, ends the game.
        ChatState myOffer = ChatState.copy(state, null, null, null, Side.SECOND, false, 0x168);
        ShareSheetMarker accepted = GameRules.resolveAction(myOffer, Side.FIRST, "draw-accept", log);
        assertTrue(accepted instanceof EndedEvent);
        assertEquals("Draw by agreement", GameRules.resultText(((EndedEvent) accepted).state));
    }

    @Test
    public void reversiAndCheckersFollowTheirRules() {
        Position reversi = GameReplayer.startOf(GameType.REVERSI);
        // The four squares open to the first mover are compared as a set, so their order does not
        // matter.
        assertEquals(new HashSet(Arrays.asList("d3", "c4", "f5", "e6")), new HashSet(reversi.moveNames()));
        Position afterD3 = ((ReplayReplayed) GameReplayer.replay(GameType.REVERSI, Arrays.asList("d3"))).position;
        // Cells run in rows of eight, so index 4*8+3 is row 4, column 3 counted from zero; after
        // d3 that disc belongs to FIRST.
        assertEquals(Side.FIRST, ((Piece) afterD3.toBoard().cells.get(4 * 8 + 3)).side);

        // A capture must be taken: after 11-15 22-18 the only move is 15x22.
        Position checkers = ((ReplayReplayed) GameReplayer.replay(GameType.CHECKERS, Arrays.asList("11-15", "22-18"))).position;
        // 15 stands next to 18 with 22 free behind it, so the jump 15x22 is the only move and
        // every other move is refused.
        assertEquals(Arrays.asList("15x22"), checkers.moveNames());
        assertEquals(new MoveRejected(RejectReason.ILLEGAL), checkers.applyMove("9-13"));
        CheckersPosition taken = (CheckersPosition) ((MoveApplied) checkers.applyMove("15x22")).position;
        // cells is indexed by square number minus one: 17 is square 18, emptied by the jump, and
        // 21 is square 22, where the capturer lands.
        assertEquals(0, taken.cells[17]);
        assertEquals(1, taken.cells[21]);
    }
}
