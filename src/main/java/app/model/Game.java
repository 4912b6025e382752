package app.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import kotlin.collections.CollectionsKt;

/**
 * A game message: the current log, and whether the game is over and how.
 *
 * Serialised as a single JSON object.
 */
public final class Game {

    /**
     * games the app knows how to play
     */
    public static final @NonNull List<String> GAME_TYPES = Arrays.asList(
            "chess", "checkers", "reversi", "tictactoe"
    );

    /**
     * game actions
     */
    public static final @NonNull Set<String> ACTIONS = new LinkedHashSet<>(
            Arrays.asList("resign", "draw-offer", "draw-accept",
                    "draw-decline", "decline", "cancel"));

    /**
     * identifies the game
     */
    public final @NonNull String id;

    /**
     * its kind (one of {@link #GAME_TYPES})
     */
    public final @NonNull String type;

    public final @NonNull String mine;

    /**
     * the game's log, or null
     */
    public final @Nullable List<String> log;

    /**
     * how the game ended, or null
     */
    public final @Nullable String ending;

    /**
     * log is kept as the given list, so later changes to it by the caller show in this game.
     */
    public Game(final @NonNull String id, final @NonNull String type,
                final @NonNull String mine,
                final @Nullable List<String> log,
                final @Nullable String ending) {
        this.id = id;
        this.type = type;
        this.mine = mine;
        this.log = log;
        this.ending = ending;
    }

    // Mutations

    /**
     * Returns a copy of game with log; bit 0x10 of mask keeps its ending,
     * else the ending is cleared.
     */
    public static @NonNull Game copy(final @NonNull Game game,
                                     final @Nullable List<String> log,
                                     final int mask) {
        // Without bit 0x10 the ending becomes null. Other mask bits are ignored, and id, type and
        // mine are always kept.
        final String ending = (mask & 0x10) != 0 ? game.ending : null;
        return new Game(game.id, game.type, game.mine, log, ending);
    }

    // Casts

    /**
     * @return this serialised into JSON.
     */
    public @NonNull String toJson() {
        final Collection<String> pairs = new ArrayList<>();
        pairs.add("\"id\":" + WireCodec.jsonQuote(id));
        // Short keys: "t" holds the type and "r" holds the ending. Readers must use these names.
        pairs.add("\"t\":" + WireCodec.jsonQuote(type));
        pairs.add("\"mine\":" + WireCodec.jsonQuote(mine));
        // A null log is left out entirely, while an empty list is written as an empty array.
        if (log != null) {
            // Each log item is quoted as a JSON string, so every entry must be a String.
            pairs.add("\"log\":" + CollectionsKt.joinToString(log, ",", "[", "]", -1, "...",
                    item -> WireCodec.jsonQuote((String) item)));
        }
        // A null ending is left out rather than written as null.
        if (ending != null) {
            pairs.add("\"r\":" + WireCodec.jsonQuote(ending));
        }
        return CollectionsKt.joinToString(pairs, ",", "{", "}", -1, "...", null);
    }

    // Definers

    @Override
    public boolean equals(final @Nullable Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof final Game game)) {
            return false;
        }

        if (!id.equals(game.id)) {
            return false;
        }

        if (!type.equals(game.type)) {
            return false;
        }

        if (!mine.equals(game.mine)) {
            return false;
        }

        if (!Objects.equals(log, game.log)) {
            return false;
        }

        return Objects.equals(ending, game.ending);

    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + mine.hashCode();
        result = 31 * result + Objects.hashCode(log);
        result = 31 * result + Objects.hashCode(ending);
        return result;
    }

    @Override
    public @NonNull String toString() {
        return "Game(id=" + id + ", type=" + type + ", mine=" + mine +
                ", log=" + log + ", ending=" + ending + ")";
    }

}
