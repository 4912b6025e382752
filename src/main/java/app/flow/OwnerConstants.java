package app.flow;


/**
 * Being abstract, this class is never instantiated; it only holds constants.
 */
public abstract class OwnerConstants {
	/** Marker for the state in which no owner is set. */
	public static final B2.u_2 noOwner = new B2.u_2("NO_OWNER", 0);
}
