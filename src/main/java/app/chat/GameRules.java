/*
 * Applies the rules for ending a game played inside a chat, and converts game state to and from
 * JSON and display text. resolveAction turns an action received from a side into a marker: an
 * ended, offered or quiet state, or NoAction. nextState wraps that result and falls back to an
 * ended or moved event. canEnd tells the local side which endings it may send right now. fromJson
 * and writeJson use the same keys: a nested "game" object holds id, type, side, log, result and
 * result side, while the offer and out-of-step flag sit on the outer object.
 */
package app.chat;

import app.model.Game;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import tictactoe.ChatNone;
import tictactoe.DrawOutcome;
import tictactoe.GameOutcome;
import tictactoe.GameType;
import tictactoe.Position;
import tictactoe.Side;
import tictactoe.WinOutcome;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GameRules {
    /**
     * fromJson keeps a stored result only when it is one of these names; any other value, such as
     * draw-offer, becomes null.
     */
    public static final Set TERMINAL_ACTIONS = SetsKt.setOf(new String[]{"resign", "draw-accept", "decline", "cancel"});

    /**
     * Returns NoAction when the game is already finished or the action is not allowed; otherwise
     * it returns a marker carrying a copied state. sameLog compares the sender's move list with
     * the local log, so a draw offer or acceptance sent against a different log is ignored.
     * Resign, cancel, decline and draw-decline do not check it. Unknown action names fall to the
     * default branch.
     */
    public static ShareSheetMarker resolveAction(ChatState chatState, Side side, String str, List list) {
        ShareSheetMarker moved;
        if (chatState.isFinished()) {
            return NoAction.INSTANCE;
        }
        boolean sameLog = Intrinsics.areEqual(list, chatState.log);
        int hash = str.hashCode();
        Side me = chatState.me;
        Side offerBy = chatState.offerBy;
        // Switches on the string hash and then confirms with equals, because different strings can
        // share a hash.
        switch (hash) {
            case -1367724422:
                // Cancel is accepted only from the side that is not getMySide(), and only while
                // the list holds no ply belonging to getMySide(), as counted by hasMoveFrom.
                if (!str.equals("cancel") || side == chatState.getMySide() || hasMoveFrom(list, chatState, chatState.getMySide())) {
                    return NoAction.INSTANCE;
                }
                moved = new EndedEvent(ChatState.copy(chatState, null, "cancel", side, null, false, 287));
                return moved;
            case -1181263725:
                if (!str.equals("draw-offer")) {
                    return NoAction.INSTANCE;
                }
                Position position = chatState.getInfo();
                // A draw offer needs a matching log, the position's side to move being the
                // sender's opponent (so the sender has just moved), canEndNow(), and no pending
                // offer. A null position makes the side comparison fail.
                return (sameLog && (position != null ? position.currentSide() : null) == side.opponent() && chatState.canEndNow() && offerBy == null) ? new Offered(ChatState.copy(chatState, null, null, null, side, false, 383)) : NoAction.INSTANCE;
            case -934438288:
                if (!str.equals("resign")) {
                    return NoAction.INSTANCE;
                }
                moved = new EndedEvent(ChatState.copy(chatState, null, "resign", side, null, false, 287));
                return moved;
            case 1542349558:
                // Decline mirrors cancel: only getMySide() may send it, and only before that side
                // has a ply in the list.
                if (!str.equals("decline") || side != chatState.getMySide() || hasMoveFrom(list, chatState, side)) {
                    return NoAction.INSTANCE;
                }
                moved = new EndedEvent(ChatState.copy(chatState, null, "decline", side, null, false, 287));
                return moved;
            case 1631862193:
                if (str.equals("draw-accept")) {
                    // Accepting requires that the sender's opponent made the pending offer and
                    // that the logs match.
                    return (sameLog && offerBy == side.opponent()) ? new EndedEvent(ChatState.copy(chatState, null, "draw-accept", side, null, false, 287)) : NoAction.INSTANCE;
                }
                return NoAction.INSTANCE;
            case 1768091501:
                if (!str.equals("draw-decline")) {
                    return NoAction.INSTANCE;
                }
                // Draw-decline clears the pending offer through the copy and does not end the
                // game; it is ignored unless the opponent made the offer.
                moved = offerBy == side.opponent() ? new QuietState(ChatState.copy(chatState, null, null, null, null, false, 383)) : NoAction.INSTANCE;
                return moved;
            default:
                return NoAction.INSTANCE;
        }
    }

    /**
     * Looks only at list positions, not at move contents: plies 0, 2 and 4 belong to FIRST, and
     * plies 1 and 3 to SECOND. So the result is true for FIRST whenever the list has at least one
     * entry, and for SECOND when it has at least two. An empty list gives false for both.
     */
    public static final boolean hasMoveFrom(List list, ChatState chatState, Side side) {
        IntRange indices = CollectionsKt.getIndices(list);
        if (indices.isEmpty()) {
            return false;
        }
        IntIterator it = indices.iterator();
        while (it.hasNext()) {
            int ply = it.nextInt();
            chatState.type.getClass();
            // even plies belong to the first side
            if ((ply % 2 == 0 ? Side.FIRST : Side.SECOND) == side) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides whether the local side me may send the given ending now, mirroring resolveAction
     * from the sender's point of view. A finished game or an outOfStep state permits nothing.
     */
    public static boolean canEnd(ChatState chatState, String ending) {
        Intrinsics.checkNotNullParameter(ending, "ending");
        if (chatState.isFinished() || chatState.outOfStep) {
            return false;
        }
        int hash = ending.hashCode();
        Side offerBy = chatState.offerBy;
        Side me = chatState.me;
        switch (hash) {
            case -1367724422:
                // Cancel is only offered before the game can be ended normally, and only when startedByMe
                // is set.
                if (!ending.equals("cancel") || !chatState.startedByMe || chatState.canEndNow()) {
                    return false;
                }
                return true;
            case -1181263725:
                // These are the same conditions resolveAction checks when a draw offer arrives,
                // here with me as the sender.
                if (!ending.equals("draw-offer") || !chatState.canEndNow() || offerBy != null) {
                    return false;
                }
                Position position = chatState.getInfo();
                return (position != null ? position.currentSide() : null) == me.opponent();
            case -934438288:
                if (!ending.equals("resign")) {
                    return false;
                }
                // Resign needs only canEndNow(), unlike resolveAction, which accepts a received
                // resign at any point before the game is finished.
                return chatState.canEndNow();
            case 1542349558:
                // Decline is open only when me is getMySide() and containsSide(me) is false.
                if (!ending.equals("decline") || chatState.getMySide() != me || chatState.containsSide(me)) {
                    return false;
                }
                return true;
            case 1631862193:
                if (!ending.equals("draw-accept")) {
                    return false;
                }
                break;
            case 1768091501:
                if (!ending.equals("draw-decline")) {
                    return false;
                }
                break;
            default:
                return false;
        }
        // answering a draw is only possible when the opponent offered it
        return offerBy == me.opponent();
    }

    /**
     * Returns null when the nested game object is missing, its id is empty, the type or side id is
     * not recognized, or any log entry is not a string. For example, a log of ["e4", 5] gives
     * null. A missing log becomes an empty list.
     */
    public static ChatState fromJson(JSONObject json) {
        JSONObject game = json.optJSONObject("game");
        if (game == null) {
            return null;
        }
        String id = game.optString("id");
        Intrinsics.checkNotNull(id);
        if (id.length() <= 0) {
            id = null;
        }
        if (id == null) {
            return null;
        }
        String typeWire = game.optString("t");
        Intrinsics.checkNotNullExpressionValue(typeWire, "optString(...)");
        GameType gameType = GameType.fromId(typeWire);
        if (gameType == null) {
            return null;
        }
        String meWire = game.optString("me");
        Intrinsics.checkNotNullExpressionValue(meWire, "optString(...)");
        Side side = Side.fromId(meWire);
        if (side == null) {
            return null;
        }
        JSONArray logArray = game.optJSONArray("log");
        if (logArray == null) {
            logArray = new JSONArray();
        }
        IntRange indices = RangesKt.until(0, logArray.length());
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
        IntIterator it = indices.iterator();
        while (it.hasNext()) {
            Object entry = logArray.opt(it.nextInt());
            String move = entry instanceof String ? (String) entry : null;
            if (move == null) {
                return null;
            }
            arrayList.add(move);
        }
        // mine, gameOffer and gameOutOfStep are read from the outer object, not from game, which
        // matches where writeJson puts the offer and the out-of-step flag.
        boolean mine = json.optBoolean("mine", false);
        String result = game.optString("r");
        if (!TERMINAL_ACTIONS.contains(result)) {
            result = null;
        }
        String resultByWire = game.optString("rby");
        Intrinsics.checkNotNullExpressionValue(resultByWire, "optString(...)");
        // An unrecognized or missing rby gives whatever Side.fromId returns, which may be null;
        // the result is kept either way.
        Side resultBy = Side.fromId(resultByWire);
        String offerWire = json.optString("gameOffer");
        Intrinsics.checkNotNullExpressionValue(offerWire, "optString(...)");
        return new ChatState(id, gameType, side, arrayList, mine, result, resultBy, Side.fromId(offerWire), json.optBoolean("gameOutOfStep", false));
    }

    /**
     * Maps by ordinal, so the names depend on GameType's declaration order; sideName relies on the
     * same order.
     */
    public static String gameName(GameType gameType) {
        Intrinsics.checkNotNullParameter(gameType, "type");
        int ordinal = gameType.ordinal();
        if (ordinal == 0) {
            return "Chess";
        }
        if (ordinal == 1) {
            return "Checkers";
        }
        if (ordinal == 2) {
            return "Reversi";
        }
        if (ordinal == 3) {
            return "Tic-tac-toe";
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * An explicit ending takes precedence. When endingBy is neither me nor the opponent, for
     * example null, a neutral word is used. Any other ending, or no ending, falls through to the
     * position's outcome, and the method returns null when there is no outcome or no position.
     */
    public static String resultText(ChatState chatState) {
        String str;
        Side me = chatState.me;
        String str2 = chatState.ending;
        if (str2 != null) {
            int hash = str2.hashCode();
            Side side = chatState.endingBy;
            switch (hash) {
                case -1367724422:
                    if (str2.equals("cancel")) {
                        return side == me ? "You cancelled" : side == me.opponent() ? "They cancelled" : "Cancelled";
                    }
                    break;
                case -934438288:
                    if (str2.equals("resign")) {
                        return side == me ? "You resigned. They won" : side == me.opponent() ? "They resigned. You won" : "Resigned";
                    }
                    break;
                case 1542349558:
                    if (str2.equals("decline")) {
                        return side == me ? "You declined" : side == me.opponent() ? "They declined" : "Declined";
                    }
                    break;
                case 1631862193:
                    if (str2.equals("draw-accept")) {
                        return "Draw by agreement";
                    }
                    break;
            }
        }
        Position position = chatState.getInfo();
        // With no position the outcome is ChatNone, which leads to the null return below.
        GameOutcome outcome = position != null ? position.outcome() : ChatNone.INSTANCE;
        Intrinsics.checkNotNullParameter(me, "me");
        if (outcome instanceof WinOutcome) {
            WinOutcome winOutcome = (WinOutcome) outcome;
            // won is taken from the local side's point of view, and the reason ordinal picks the
            // wording.
            boolean won = winOutcome.side == me;
            int ordinal = winOutcome.reason.ordinal();
            if (ordinal == 0) {
                return won ? "Checkmate. You won" : "Checkmate. They won";
            }
            if (ordinal == 1) {
                return won ? "You won. They have no moves left" : "They won. You have no moves left";
            }
            if (ordinal == 2) {
                return won ? "You won with more discs" : "They won with more discs";
            }
            if (ordinal == 3) {
                return won ? "You won with three in a row" : "They won with three in a row";
            }
            throw new NoWhenBranchMatchedException();
        }
        if (outcome instanceof DrawOutcome) {
            int ordinal = ((DrawOutcome) outcome).reason.ordinal();
            if (ordinal == 0) {
                str = "stalemate";
            } else if (ordinal == 1) {
                str = "insufficient material";
            } else if (ordinal == 2) {
                str = "fifty moves";
            } else if (ordinal == 3) {
                str = "forty moves each without a capture";
            } else if (ordinal == 4) {
                str = "repetition";
            } else if (ordinal == 5) {
                str = "equal discs";
            } else {
                if (ordinal != 6) {
                    throw new NoWhenBranchMatchedException();
                }
                str = "full board";
            }
            // For example, ordinal 4 yields "Draw by repetition".
            return "Draw by ".concat(str);
        }
        if (outcome.equals(ChatNone.INSTANCE)) {
            return null;
        }
        throw new NoWhenBranchMatchedException();
    }

    public static String sideName(GameType gameType, Side side) {
        Intrinsics.checkNotNullParameter(gameType, "type");
        Intrinsics.checkNotNullParameter(side, "side");
        int ordinal = gameType.ordinal();
        if (ordinal == 0) {
            return side == Side.FIRST ? "white" : "black";
        }
        if (ordinal == 1) {
            return side == Side.FIRST ? "dark" : "light";
        }
        if (ordinal == 2) {
            return side == Side.FIRST ? "black" : "white";
        }
        if (ordinal == 3) {
            return side == Side.FIRST ? "X" : "O";
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Writes into the given object in place. The nested game object gets id, type wire, side wire
     * and log, plus r and rby only when an ending exists; rby is skipped when r is absent.
     * gameOutOfStep and gameOffer are removed when not set, so a reused object does not keep stale
     * flags.
     */
    public static void writeJson(ChatState chatState, JSONObject jSONObject) {
        try {
            JSONObject gameJson = new JSONObject().put("id", chatState.id).put("t", chatState.type.wire).put("me", chatState.me.wire);
            JSONArray jSONArray = new JSONArray();
            Iterator it = chatState.log.iterator();
            while (it.hasNext()) {
                jSONArray.put((String) it.next());
            }
            JSONObject gameWithLog = gameJson.put("log", jSONArray);
            String str = chatState.ending;
            if (str != null) {
                gameWithLog.put("r", str);
            }
            Side side = chatState.endingBy;
            if (side != null && str != null) {
                gameWithLog.put("rby", side.wire);
            }
            jSONObject.put("game", gameWithLog);
            if (chatState.outOfStep) {
                jSONObject.put("gameOutOfStep", true);
            } else {
                jSONObject.remove("gameOutOfStep");
            }
            Side side2 = chatState.offerBy;
            if (side2 == null || jSONObject.put("gameOffer", side2.wire) == null) {
                jSONObject.remove("gameOffer");
            }
        } catch (Throwable th) {
            // Any failure from the JSON library propagates unchanged, without being wrapped.
            throw rethrow(th);
        }
    }

    /**
     * str is passed through unchanged as the last Game field.
     */
    public static Game toPayload(ChatState chatState, String str) {
        return new Game(chatState.id, chatState.type.wire, chatState.me.wire, chatState.log, str);
    }

    /**
     * A null action, or one that resolves to NoAction, leaves the state unchanged; it is then
     * reported as ended or moved depending on isFinished().
     */
    public static ShareSheetMarker nextState(ChatState chatState, Side side, String str, List list) {
        if (str != null) {
            ShareSheetMarker resolved = resolveAction(chatState, side, str, list);
            if (!resolved.equals(NoAction.INSTANCE)) {
                return resolved;
            }
        }
        return chatState.isFinished() ? new EndedEvent(chatState) : new MovedEvent(chatState);
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
