package app.chat;

/**
 * A game event that ends the game (EndedEvent).
 */
public interface GameAction extends ShareSheetMarker {
}
