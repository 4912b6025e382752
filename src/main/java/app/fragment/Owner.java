package app.fragment;

/** A lost class: the owner ResultHolder holds; nothing in the tree reads a member of it. */
public final class Owner {
}
