/*
 * Holds one game's state in a chat: id, game type, the local side, the move log, ending details
 * and any pending offer. The replayed Position is computed on first use through infoLazy, which
 * runs GameReplayer.replay on type and log. isMyTurn, legalMoves and isFinished all read that
 * position through getInfo. copy builds a new instance, and the new instance replays its own log
 * on first use. equals and hashCode cover all nine constructor fields but not infoLazy.
 */
package app.chat;

import androidx.compose.runtime.State;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.util.DataUtils;
import rules.GameReplayer;
import tictactoe.ChatNone;
import tictactoe.GameType;
import tictactoe.Position;
import tictactoe.ReplayOutcome;
import tictactoe.ReplayReplayed;
import tictactoe.Side;

public final class ChatState {
    public final String id;
    public final GameType type;
    public final Side me;
    public final List log;
    public final boolean startedByMe;
    public final String ending;
    public final Side endingBy;
    public final Side offerBy;
    public final boolean outOfStep;
    public final Lazy infoLazy;

    public ChatState(String id, GameType type, Side me, List log, boolean startedByMe,
                     String ending, Side endingBy, Side offerBy, boolean outOfStep) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(log, "log");
        this.id = id;
        this.type = type;
        this.me = me;
        this.log = log;
        this.startedByMe = startedByMe;
        this.ending = ending;
        this.endingBy = endingBy;
        this.offerBy = offerBy;
        this.outOfStep = outOfStep;
        // The position comes from replaying type and log, and is null unless the replay is a
        // ReplayReplayed.
        this.infoLazy = LazyKt.lazy(() -> {
            ReplayOutcome outcome = GameReplayer.replay(this.type, this.log);
            ReplayReplayed replayReplayed = null;
            if (outcome instanceof ReplayReplayed) {
                replayReplayed = (ReplayReplayed) outcome;
            }
            return replayReplayed != null ? replayReplayed.position : null;
        });
    }



    @Override
    public final int hashCode() {
        // Combines fields in declaration order with multiplier 31 and uses 0 for a null ending,
        // endingBy or offerBy; me is dereferenced directly, so a null me throws here.
        int hashCode = this.id.hashCode() * 31;
        int hashCode2 = this.type.hashCode();
        int hashCode3 = this.me.hashCode();
        int b = DataUtils.mixHash(DataUtils.hashList(log, (hashCode3 + (hashCode2 + hashCode) * 31) * 31, 31), 31, this.startedByMe);
        String str = this.ending;
        int hashCode4 = str == null ? 0 : str.hashCode();
        Side side = this.endingBy;
        int hashCode5 = side == null ? 0 : side.hashCode();
        Side side2 = this.offerBy;
        return Boolean.hashCode(this.outOfStep) + ((((((b + hashCode4) * 31) + hashCode5) * 31) + (side2 != null ? side2.hashCode() : 0)) * 31);
    }

    /**
     * True only when the game is not finished, the state is not outOfStep, and the replayed
     * position's current side is me. A null position gives false for a non-null me.
     */
    public final boolean isMyTurn() {
        if (!isFinished() && !this.outOfStep) {
            Position info = getInfo();
            if ((info == null ? null : info.currentSide()) == this.me) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatState)) {
            return false;
        }
        ChatState chatState = (ChatState) obj;
        if (!Intrinsics.areEqual(this.id, chatState.id)) {
            return false;
        }
        if (this.type != chatState.type) {
            return false;
        }
        if (this.me != chatState.me) {
            return false;
        }
        if (!Intrinsics.areEqual(this.log, chatState.log)) {
            return false;
        }
        if (this.startedByMe != chatState.startedByMe) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ending, chatState.ending)) {
            return false;
        }
        if (this.endingBy != chatState.endingBy) {
            return false;
        }
        if (this.offerBy != chatState.offerBy) {
            return false;
        }
        return this.outOfStep == chatState.outOfStep;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("State(id=");
        sb.append(this.id);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", me=");
        sb.append(this.me);
        sb.append(", log=");
        sb.append(this.log);
        sb.append(", startedByMe=");
        sb.append(this.startedByMe);
        sb.append(", ending=");
        sb.append(this.ending);
        sb.append(", endingBy=");
        sb.append(this.endingBy);
        sb.append(", offerBy=");
        sb.append(this.offerBy);
        sb.append(", outOfStep=");
        // finishString appends outOfStep and the closing parenthesis; the printed text starts with
        // State( rather than the class name.
        return DataUtils.finishString(sb, this.outOfStep, ")");
    }

    /**
     * True when the log has at least one move whose index parity maps to side. Indices 0, 2, ...
     * map to FIRST and 1, 3, ... map to SECOND. Example: a one-move log contains FIRST but not
     * SECOND, and an empty log contains neither.
     */
    public final boolean containsSide(Side side) {
        Intrinsics.checkNotNullParameter(side, "side");

        IntProgression indices = CollectionsKt.getIndices(this.log);
        boolean isCollection = indices instanceof Collection;
        boolean found = false;
        // An empty log skips the loop and returns false; otherwise the loop returns false only
        // after running out of indices without a match.
        if (!isCollection || !((Collection) indices).isEmpty()) {
            IntIterator it = indices.iterator();
            int index;
            // Moves alternate sides: even positions in the log belong to FIRST
            do {
                if (!it.hasNext()) {
                    return found;
                }
                index = it.nextInt();
                this.type.getClass();
            } while ((index % 2 == 0 ? Side.FIRST : Side.SECOND) != side);
            found = true;
        }
        return found;
    }

    public final List legalMoves() {
        // isMyTurn is false for finished or outOfStep states, so those always give the empty list.
        boolean settled = isMyTurn();
        // Falls back to CollectionsKt.emptyList(), the same value the short constructor uses as its starting log,
        // unless it is my turn and the position gives non-null moveNames.
        List recent = CollectionsKt.emptyList();
        if (settled) {
            Position info = getInfo();
            ArrayList moves;
            if (info != null) {
                moves = info.moveNames();
            } else {
                moves = null;
            }
            if (moves != null) {
                recent = moves;
            }
        }
        return recent;
    }

    /**
     * Starts with log CollectionsKt.emptyList(), no ending, no endingBy, no offer and outOfStep false.
     */
    public ChatState(String id, GameType type, Side me, boolean startedByMe) {
        this(id, type, me, CollectionsKt.emptyList(), startedByMe, null, null, null, false);
    }

    // Each set bit of mask keeps the current value instead of the given one
    public static ChatState copy(ChatState chatState, List list, String ending, Side endingBy, Side offerBy, boolean outOfStep, int mask) {
        // Bits 8, 0x20, 0x40, 0x80 and 0x100 keep log, ending, endingBy, offerBy and outOfStep,
        // while id, type, me and startedByMe always come from chatState. Example: mask 0x1E8 sets
        // all five bits and returns an equal copy; mask 0x100 takes the given log, ending,
        // endingBy and offerBy but keeps outOfStep.
        List log;
        if ((mask & 8) != 0) {
            log = chatState.log;
        } else {
            log = list;
        }
        String newEnding = (mask & 0x20) != 0 ? chatState.ending : ending;
        Side newEndingBy = (mask & 0x40) != 0 ? chatState.endingBy : endingBy;
        Side newOfferBy = (mask & 0x80) != 0 ? chatState.offerBy : offerBy;
        boolean newOutOfStep = (mask & 0x100) != 0 ? chatState.outOfStep : outOfStep;
        String id = chatState.id;
        Intrinsics.checkNotNullParameter(id, "id");
        GameType type = chatState.type;
        Intrinsics.checkNotNullParameter(type, "type");
        Side me = chatState.me;
        // me must be non-null here, so copy throws for a state built with a null me.
        Intrinsics.checkNotNullParameter(me, "me");
        Intrinsics.checkNotNullParameter(log, "log");
        return new ChatState(id, type, me, log, chatState.startedByMe, newEnding, newEndingBy, newOfferBy, newOutOfStep);
    }

    public final Position getInfo() {
        // LazyKt.lazy defaults to synchronized mode, so concurrent first calls replay only once;
        // later calls return the cached Position or null.
        return (Position) this.infoLazy.getValue();
    }

    /**
     * Finished when ending is one of GameRules.TERMINAL_ACTIONS, or when the replayed outcome is
     * not ChatNone. A null position counts as ChatNone, so a log that does not replay, with no
     * terminal ending, is not finished.
     */
    public final boolean isFinished() {
        if (!CollectionsKt.contains((Iterable) GameRules.TERMINAL_ACTIONS, this.ending)) {
            Position info = getInfo();
            ChatNone none = ChatNone.INSTANCE;
            if ((info != null ? info.outcome() : none).equals(none)) {
                return false;
            }
        }
        return true;
    }

    public final boolean canEndNow() {

        // True once the log holds a move at the parity belonging to getMySide(); with an empty log
        // it is false.
        return containsSide(getMySide());
    }

    public final Side getMySide() {
        // Returns me.opposite() when startedByMe is true and me otherwise, so canEndNow checks the
        // log for that side, which is not always me.
        return this.startedByMe ? this.me.opposite() : this.me;
    }

}
