package app.messaging;

/**
 * This is a marker type with no methods. FirstSightOffer is one implementation.
 */
public interface KeyOffer {
}
