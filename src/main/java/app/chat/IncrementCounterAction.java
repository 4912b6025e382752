package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Adds one to [counter]; every [kind] does the same.
 */
public final class IncrementCounterAction implements Function0 {
	public final int kind;
	public final U.c0_2 counter;

	public IncrementCounterAction(U.c0_2 counter, int kind) {
		this.kind = kind;
		this.counter = counter;
	}

	@Override
	public final Object invoke() {
		// All three branches are identical, so kind never changes the effect: the counter goes up
		// by one.
		switch (kind) {
			case 0: {
				U.c0_2 counter = this.counter;
				counter.h(counter.g() + 1);
				return Unit.INSTANCE;
			}
			case 1: {
				U.c0_2 counter = this.counter;
				counter.h(counter.g() + 1);
				return Unit.INSTANCE;
			}
			default: {
				U.c0_2 counter = this.counter;
				counter.h(counter.g() + 1);
				return Unit.INSTANCE;
			}
		}
	}
}
