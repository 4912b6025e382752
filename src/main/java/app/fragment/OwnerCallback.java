package app.fragment;

/** A lost interface: ResultHolder's one call, which checks that its owner is there. */
public interface OwnerCallback {
    void requireOwner();
}
