/*
 * Marker type for result classes; Refused implements it.
 */
package app.messaging;

public interface Outcome {
}
