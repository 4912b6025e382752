/*
 * Keeps an Owner, and `requireOwner` dereferences it, so a null owner throws
 * `NullPointerException`.
 */
package app.fragment;

public final class ResultHolder implements OwnerCallback {
    public final Owner owner;

    public ResultHolder(Owner instance) {
        this.owner = instance;
    }

    @Override
    public final void requireOwner() {
        this.owner.getClass();
    }
}
