package app.chat

import app.messaging.Sent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LinkPreviewSender(viewModel: MessengerViewModel, reporter: TextInputSetter, chatId: Long, contact: Site, recipient: String) {
	val account = viewModel.account ?: run {
		reporter.setText("You're signed out, so nothing was sent.")
		return
	}

	// Link previews default to on when the preference was never stored.
	val linkPreviewsEnabled = viewModel.settings.prefs.getBoolean("link_previews", true)
	val sent = withContext(Dispatchers.IO) {
		LinkPreviewFetch(account, chatId, contact, linkPreviewsEnabled)
	}

	if (sent.isSuccess) {
		val delivery = sent.getOrNull() as Sent
		// Undelivered gets a waiting notice; delivered gets the member summary, or a plain sent
		// line if that is null.
		reporter.setText(
			if (!delivery.hasDelivered()) "Waiting to send to $recipient. It goes when one of their devices is back."
			else MessengerViewModel.summarizeMembers(viewModel, delivery)
				?: ("Sent " + contact.title + " to " + recipient + ".")
		)
	}

	val error = sent.exceptionOrNull()
	if (error != null) {
		reporter.setText(viewModel.describeError(error))
	}
}
