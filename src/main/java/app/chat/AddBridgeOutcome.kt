/*
 * Each outcome of adding a bridge is a singleton object whose label() returns the fixed text shown
 * for it, and the sealed interface lets callers match every outcome exhaustively.
 */
package app.chat

/**
 * Messages shown for the outcome of adding a bridge.
 */
internal sealed interface AddBridgeOutcome : Labeled {
    data object Ok : app.chat.AddBridgeOutcome {
        override fun label() = "You can keep up to 8 bridges. Remove one before adding another."
    }

    data object Duplicate : app.chat.AddBridgeOutcome {
        override fun label() = "This bridge is already in your list."
    }

    data object Full : app.chat.AddBridgeOutcome {
        override fun label() = "You can keep up to 8 bridges. Remove one before adding another."
    }
}
