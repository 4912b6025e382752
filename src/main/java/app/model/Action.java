package app.model;

/** What kind of register a synced key is, which fixes the operations it takes. */
public enum Action {
    /** A plain value: "set" writes it, "del" removes it; the newest write wins. */
    VALUE,
    /** A member of a set ("acc/12", "blocked/7"): "add" puts it in, "rm" takes it out. */
    SET_ELEMENT,
    /** A number that only grows, such as a read mark: "max" keeps the larger value. */
    MAX;

    Action() {
    }
}
