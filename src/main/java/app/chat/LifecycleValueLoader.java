package app.chat;

import app.data.ContextValues;

/**
 * Loads a value with ContextValues from the owner's e() result.
 */
public final class LifecycleValueLoader extends f2.i_2 implements m2.e_2 {
    public Object scope;
    public final WeatherViewModel owner;

    public LifecycleValueLoader(WeatherViewModel weatherViewModel, d2.c_2 continuation) {
        super(2, continuation);
        this.owner = weatherViewModel;
    }

    @Override
    public final Object g(Object scopeArg, Object continuation) {
        w2.t_2 coroutineScope = (w2.t_2) scopeArg;
        return ((LifecycleValueLoader) k((d2.c_2) continuation, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object scopeArg) {
        LifecycleValueLoader lifecycleValueLoader = new LifecycleValueLoader(this.owner, continuation);
        lifecycleValueLoader.scope = scopeArg;
        return lifecycleValueLoader;
    }

    @Override
    public final Object m(Object state) {
        Object value;
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(state);
        androidx.lifecycle.a_2 viewModel = this.owner;
        try {
            value = ContextValues.load(viewModel.e());
        } catch (Throwable error) {
            value = Z1.k_2.r(error);
        }
        // A thrown error goes through Z1.k_2.r. A Z1.i_2 outcome is reported as null, so callers
        // cannot tell it from a load that returned null.
        if (value instanceof Z1.i_2) {
            return null;
        }
        return value;
    }
}
