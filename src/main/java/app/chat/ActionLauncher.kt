package app.chat

import app.flow.DispatchLambda
import app.messaging.Buddy
import app.retry.Retry
import kotlinx.coroutines.CoroutineScope

internal suspend fun ActionLauncher(scope: CoroutineScope, block: Function1<Any?, Any?>, account: Buddy, viewModel: MessengerViewModel, name: String) {
	// The block and the error handler both receive 5 and the same account.
	Retry.run(scope = scope, block = DispatchLambda(block, 5, account), onError = ChatActionLambda(viewModel, account, name, 5))
}
