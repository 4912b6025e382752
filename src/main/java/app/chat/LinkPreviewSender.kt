package app.chat

import app.messaging.Sent
import app.model.LinkPreview
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun sendSite(viewModel: MessengerViewModel, reporter: TextInputSetter, chatId: Long, contact: Site, recipient: String) {
	val account = viewModel.account ?: run {
		reporter("You're signed out, so nothing was sent.")
		return
	}

	// Link previews default to on when the preference was never stored.
	val linkPreviewsEnabled = MediaSettingsStore(viewModel.e()).prefs.getBoolean("link_previews", true)
	val sent = withContext(Dispatchers.IO) {
		LinkPreviewFetch(account, chatId, contact, linkPreviewsEnabled)
	}

	if (sent.isSuccess) {
		val delivery = sent.getOrNull() as Sent
		// Undelivered gets a waiting notice; delivered gets the member summary, or a plain sent
		// line if that is null.
		reporter(
			if (!delivery.hasDelivered()) "Waiting to send to $recipient. It goes when one of their devices is back."
			else MessengerViewModel.summarizeMembers(viewModel, delivery)
				?: ("Sent " + contact.title + " to " + recipient + ".")
		)
	}

	val error = sent.exceptionOrNull()
	if (error != null) {
		reporter(viewModel.describeError(error))
	}
}

/**
 * Sends a directory site to [peerId] as its address, with, when link previews are on, a preview
 * made of the directory's own title and description: nothing is fetched for it (SendLinkSheet
 * says so). Blocks on the relay.
 */
internal fun LinkPreviewFetch(account: ChatSession, peerId: Long, site: Site, withPreview: Boolean): Result<Sent> =
	runCatching { account.sendMessage(peerId, site.url, if (withPreview) LinkPreview(site.url, site.title, site.description) else null) }

/** The coroutine DispatchLambda 6 launches for the send sheet's Send (send-site): [sendSite]. */
class LinkPreviewSender(
	private val viewModel: MessengerViewModel,
	private val reporter: TextInputSetter,
	private val chatId: Long,
	private val site: Site,
	private val recipient: String,
	@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) = sendSite(viewModel, reporter, chatId, site, recipient)
}
