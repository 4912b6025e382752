package app.messaging;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 A function reference to System.currentTimeMillis().
 */
public final class CurrentTimeMillis extends FunctionReferenceImpl implements Function0 {
	/**
	 * The single shared instance; a zero arity matches invoke(), which takes no arguments.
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
	public final Object invoke() { return Long.valueOf(System.currentTimeMillis()); }
}
