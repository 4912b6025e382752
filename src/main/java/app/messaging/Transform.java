package app.messaging;

/**
 * A one-argument transform that DispatchLambda kind 0 hands on to. No code in the tree builds
 * kind 0 or implements this, so only the one method that branch calls is known.
 */
public interface Transform {
    Object apply(Object value);
}
