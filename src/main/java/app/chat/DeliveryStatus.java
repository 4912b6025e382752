/*
 * Enumerates three message delivery outcomes: pending, delivered or failed.
 */
package app.chat;

public enum DeliveryStatus {
    PENDING,
    DELIVERED,
    FAILED
}
