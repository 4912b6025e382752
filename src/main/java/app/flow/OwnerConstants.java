package app.flow;

import B2.u_2;

/**
 * Being abstract, this class is never instantiated; it only holds constants.
 */
public abstract class OwnerConstants {
	/** Marker for the state in which no owner is set. */
	public static final u_2 noOwner = new u_2("NO_OWNER", 0);
}
