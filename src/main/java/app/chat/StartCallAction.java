package app.chat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.UUID;

import app.messaging.RouteSelector;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import org.json.JSONObject;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;

/**
 * Dials [peerId]. Nothing happens while parental controls have calls disabled, while a bridge is
 * in use, or unless the call state is IDLE or ENDED. Otherwise the new call goes to DIALLING, an
 * offer is created and a timeout task is posted for 45 seconds later; if no peer connection can be
 * made the call goes back to IDLE.
 */
public final class StartCallAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
	public final CallManager controller;
	public final long peerId;
	public final JSONObject myConfig;
	public final boolean withVideo;

	public StartCallAction(CallManager callSession, long j, JSONObject jSONObject, boolean z, kotlin.coroutines.Continuation continuation) {
		super(2, continuation);
		this.controller = callSession;
		this.peerId = j;
		this.myConfig = jSONObject;
		this.withVideo = z;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		StartCallAction action = (StartCallAction) create(obj, (kotlin.coroutines.Continuation) obj2);
		Unit unit = Unit.INSTANCE;
		action.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
		return new StartCallAction(this.controller, this.peerId, this.myConfig, this.withVideo, continuation);
	}

	@Override
	protected final Object invokeSuspend(Object obj) {
		kotlin.ResultKt.throwOnFailure(obj);
		CallManager controller = this.controller;
		final long remote = this.peerId;
		JSONObject myConfig = this.myConfig;
		boolean video = this.withVideo;
		SharedPreferences prefs = controller.appContext.getSharedPreferences(
				"parental-controls", Context.MODE_PRIVATE);
		// Calls are blocked only when a PIN hash is stored and callsDisabled is true;
		// callsDisabled without a PIN does not block them.
		if (prefs.getString("pinHash", null) == null || !prefs.getBoolean("callsDisabled", false)) {
			// Only whether this message is null decides anything; the text itself is never shown
			// here.
			String scary = !((Collection) RouteSelector.routes).isEmpty()
					? "Calls are off while you use a bridge. A call connects around the bridge, so the network you're on could see it."
					: null;
			if (scary == null) {
				CallState callState = controller.state;
				// Any other state does nothing, so an ongoing call is never replaced.
				if (callState == CallState.IDLE || callState == CallState.ENDED) {
					String uuid = UUID.randomUUID().toString();
					// activeCall and DIALLING are set before the peer connection exists; if
					// creation returns null, both are undone.
					controller.activeCall = new ActiveCall(uuid, remote, false, video);
					controller.setState(CallState.DIALLING);

					final PeerConnection peerConnection =
							controller.createPeerConnection2(myConfig, remote, uuid, video);
					if (peerConnection == null) {
						controller.activeCall = null;
						controller.setState(CallState.IDLE);
					} else {
						// The observer gets the same uuid that activeCall holds.
						peerConnection.createOffer(new LocalOfferObserver(peerConnection, controller, this.peerId, uuid, this.withVideo), new MediaConstraints());

						// Schedule this call's timeout task.
						CallTimeoutTask timeout = controller.answerTimeout = new CallTimeoutTask(controller, 3);
						// 45000 ms is 45 seconds. The task is also kept in answerTimeout.
						controller.mainHandler.postDelayed(timeout, 45000L);
					}
				}
			}
		}
		return Unit.INSTANCE;
	}
}
