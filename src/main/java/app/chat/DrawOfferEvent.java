/*
 * Value record of a draw offer in a game, holding the time of the offer in from and the game type.
 * It exposes from as its timestamp through Timed.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;
import tictactoe.GameType;

public final class DrawOfferEvent implements Timed {
    public final long from;
    public final GameType type;

    public DrawOfferEvent(long j, GameType gameType) {
        // type may not be null. equals compares it with ==, so two offers match only when they
        // hold the same GameType object.
        Intrinsics.checkNotNullParameter(gameType, "type");
        this.from = j;
        this.type = gameType;
    }

    @Override
    public final long getTimestamp() {
        return this.from;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrawOfferEvent)) {
            return false;
        }
        DrawOfferEvent drawOfferEvent = (DrawOfferEvent) obj;
        return this.from == drawOfferEvent.from && this.type == drawOfferEvent.type;
    }

    @Override
    public final int hashCode() {
        return (Long.hashCode(this.from) * 31) + this.type.hashCode();
    }

    @Override
    public final String toString() {
        // toString uses the label GameDrawOffer, not the class name.
        return "GameDrawOffer(from=" + this.from + ", type=" + this.type + ')';
    }
}
