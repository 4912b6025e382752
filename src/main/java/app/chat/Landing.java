package app.chat;

/**
 * A lost class: what ValueSetterCallback 1 keeps in its second state holder. Nothing in the tree
 * reads a member of it, so it holds none.
 */
public final class Landing {
}
