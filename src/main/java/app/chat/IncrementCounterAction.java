/*
 * Zero-argument callback that reads counter and writes back that value plus one each time it is
 * invoked, then returns Unit.
 */
package app.chat;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Adds one to [counter]; every [kind] does the same.
 */
public final class IncrementCounterAction implements Function0 {
	public final int kind;
	public final MutableIntState counter;

	public IncrementCounterAction(MutableIntState counter, int kind) {
		this.kind = kind;
		this.counter = counter;
	}

	@Override
	public final Object invoke() {
		switch (kind) {
			case 0: {
				MutableIntState counter = this.counter;
				// Plain int addition, so a counter at Integer.MAX_VALUE wraps to
				// Integer.MIN_VALUE.
				counter.setIntValue(counter.getIntValue() + 1);
				return Unit.INSTANCE;
			}
			case 1: {
				MutableIntState counter = this.counter;
				counter.setIntValue(counter.getIntValue() + 1);
				return Unit.INSTANCE;
			}
			default: {
				MutableIntState counter = this.counter;
				counter.setIntValue(counter.getIntValue() + 1);
				return Unit.INSTANCE;
			}
		}
	}
}
