package app.messaging;

import m2.a_2;
import n2.h_2;

/**
 A function reference to System.currentTimeMillis().
 */
public final class CurrentTimeMillis extends h_2 implements a_2 {
	/**
	 * The single shared instance; a zero arity matches a(), which takes no arguments.
	 */
	public static final CurrentTimeMillis INSTANCE =
		new CurrentTimeMillis(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
	
	public CurrentTimeMillis(int arity, Class owner, String name, String signature, int flags) {
		super(arity, owner, name, signature, flags);
	}
	
	/**
	 * Returns the time boxed as a Long, so callers unwrap it through Number.
	 */
	@Override
	public final Object a() { return Long.valueOf(System.currentTimeMillis()); }
}
