package app.chat;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Composable lambdas held once for the whole app.
 */
public abstract class ComposableSingletons {
    /**
     * The label of LogHead's text button (kind 1). Nothing in the tree builds that kind, so which
     * ButtonLambdas label it showed is not known; "OK" (variant 0) is a guess.
     */
    public static final ComposableLambda buttonContent = ComposableLambdaKt.composableLambdaInstance(-985533312, false, new ButtonLambdas(0));
}
