package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A job the Java screens launch (BuildersKt.launch(scope, …, new XJob(vm, …, null))): the
 * launch runs its [run].
 */
abstract class LaunchedJob : (CoroutineScope, Continuation<*>) -> Any? {
    abstract suspend fun run()

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, completion: Continuation<*>): Any? =
        suspend { run() }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
}

/**
 * Runs a coroutine body of the app (a SuspendLambda handing back its outcome as a Result) on the
 * IO dispatcher.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun onIo(body: Any): Result<*> {
    val outcome = withContext(Dispatchers.IO, body as suspend CoroutineScope.() -> Any?)
    return outcome as? Result<*> ?: Result.success(outcome)
}
