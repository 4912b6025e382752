/*
 * Runs one WebRTC voice or video call at a time. It handles signals from peers and from the user's
 * other devices (offer, answer, end, reaction, handoff), builds the PeerConnection and local
 * media, and tears them down. Signals enter through onCallSignal, which moves state through
 * RINGING, CONNECTING, ACTIVE, ENDED and IDLE, and reports each step through setState. Timeout
 * tasks posted on the main handler guard ringing, setup, ICE gathering, answering and handoff, and
 * teardown cancels them. Ended call ids go into a bounded set so that late or repeated signals for
 * a finished call are dropped. Outgoing SDP is held until ICE gathering completes, then passed to
 * a one-shot callback.
 */
package app.chat;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.messaging.RouteSelector;
import app.model.CallSignal;
import app.rtc.SdpObserverStub;

import io.galretia.messenger.app.MessengerService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaSource;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpParameters;
import org.webrtc.RtpSender;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public final class CallManager {
    /**
     * Holds the most recently built manager; the constructor and each onCallSignal write it. It is
     * volatile so other threads see the latest one.
     */
    public static volatile CallManager instance;

    public final Application appContext;
    // Sends a CallSignal to a peer: invoke(peerId, signal).
    public final Function2 signaler;
    /**
     * Gets every state change from setState, in order, on the thread that made the change.
     */
    public final CallEventSink stateListener;

    /**
     * Starts as IDLE. Only setState should write it, so the listener never misses a transition.
     */
    public CallState state;
    /**
     * The call being rung, set up or held. It is null between calls; teardown clears it after
     * reporting ENDED.
     */
    public ActiveCall activeCall;
    /**
     * Copied from the latest offer or answer; isInCall depends on it.
     */
    public boolean peerRenegotiates;
    /**
     * Holds (caller id as Long, offer CallSignal) while ringing. acceptCall consumes it and
     * teardown clears it.
     */
    public Pair pendingOffer;
    /**
     * A one-shot sink for the local SDP. sendGatheredSdp nulls it before sending, so each callback
     * fires at most once.
     */
    public Function1 sdpCallback;

    /**
     * Fires 8 seconds after startGathering; sendGatheredSdp and teardown cancel it.
     */
    public CallTimeoutTask gatherTimeout;
    public PeerConnectionFactory connectionFactory;
    public PeerConnection peerConnection;
    public AudioSource audioSource;
    public AudioTrack audioTrack;
    public CameraVideoCapturer cameraCapturer;
    public SurfaceTextureHelper surfaceHelper;
    public VideoSource videoSource;
    public VideoTrack localVideoTrack;
    /**
     * The EGL context is created only on first use. The encoder factory, the decoder factory and
     * the camera's SurfaceTextureHelper all share it.
     */
    public final Lazy eglBaseLazy;
    public final Handler mainHandler;
    /**
     * Armed for 60 seconds when an offer starts ringing; a matching answer or teardown cancels it.
     */
    public CallTimeoutTask ringTimeout;
    public CallTimeoutTask setupTimeout;
    public CallTimeoutTask reconnectTimeout;
    public VideoTrack previewTrack;
    /**
     * Re-entrancy guard for endCall.
     */
    public boolean endingCall;
    /**
     * Returns this account's own id. The default returns null, so the own-device branch of
     * onCallSignal stays off until it is replaced.
     */
    public Function0 callerIdSupplier;
    /**
     * Insertion-ordered set of finished call ids, capped at 200 by rememberEnded.
     */
    public final LinkedHashSet recentlyEnded;
    /**
     * Set when another device of the same account took over or ended the ringing call; a new offer
     * resets it to false.
     */
    public boolean handedOff;
    public CallEventSink signalSink;
    /**
     * A handoff offered by another of the user's devices. It is kept only until clearHandoff or
     * the handoff timeout.
     */
    public HandoffOffer pendingHandoff;
    /**
     * How long a pending handoff stays on offer before its timeout task fires.
     */
    public final long handoffTimeoutMs;
    public CallTimeoutTask handoffTimeout;
    // Told of an offer dropped as stale: invoke(from, sentAt).
    public Function2 expiredOfferSink;
    public CallTimeoutTask answerTimeout;
    public CallEventSink fallbackSink;
    // Run on the main handler when the call's video tracks change (local camera attached, remote
    // track added, call torn down).
    public Function0 pendingTask;
    // Gets each reaction emoji the peer sends during the call.
    public Function1 backupSink;

    /**
     * The manager starts IDLE with no call, an empty ended-id set and a caller-id supplier that
     * returns null. No WebRTC object is created here: the factory and the EGL context are built on
     * first use.
     */
    public CallManager(Application appContext, Function2 signaler, CallEventSink stateListener) {
        this.appContext = appContext;
        this.signaler = signaler;
        this.stateListener = stateListener;
        this.state = CallState.IDLE;
        // EglBase.create() runs only when getEglBase is first called.
        this.eglBaseLazy = kotlin.LazyKt.lazy((Function0) () -> EglBase.create());
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Publishes this manager through the static instance field.
        this.instance = this;
        this.callerIdSupplier = () -> null;
        this.recentlyEnded = new LinkedHashSet();
        this.handoffTimeoutMs = 8000L;
    }

    /**
     * Stores the SDP sink and arms an 8-second gather timeout. If ICE gathering is already
     * COMPLETE, it sends at once. Otherwise the callback waits for a later sendGatheredSdp. With
     * no peer connection the state reads as null, so nothing is sent yet.
     */
    public static final void startGathering(CallManager manager, Function1 send) {
        manager.sdpCallback = send;
        // The timeout task is posted before the state check. If the immediate send happens,
        // sendGatheredSdp cancels it straight away.
        CallTimeoutTask gatherTimeout = new CallTimeoutTask(manager, 2);
        manager.gatherTimeout = gatherTimeout;
        manager.mainHandler.postDelayed(gatherTimeout, 8000L);
        PeerConnection pc = manager.peerConnection;
        PeerConnection.IceGatheringState state = pc != null ? pc.iceGatheringState() : null;
        if (state != PeerConnection.IceGatheringState.COMPLETE) return;
        manager.sendGatheredSdp();
    }

    /**
     * Answers the offer that is ringing. It returns quietly while any bridge route is configured
     * or when no offer is pending. It consumes pendingOffer before building the connection, so a
     * second call does nothing.
     */
    public final void acceptCall(JSONObject iceServers) {
        RouteSelector selector = RouteSelector.INSTANCE;
        String bridgeCallError = !((Collection) RouteSelector.routes).isEmpty()
                ? "Calls are off while you use a bridge. A call connects around the bridge, so the network you're on could see it."
                : null;
        if (bridgeCallError != null) {
            return;
        }
        Pair offer = this.pendingOffer;
        if (offer == null) {
            return;
        }
        long from = ((Number) offer.getFirst()).longValue();
        CallSignal signal = (CallSignal) offer.getSecond();
        // Cleared before any later check can return, so an offer without SDP is also used up.
        this.pendingOffer = null;
        // Hands signalSink an end signal marked "answered-elsewhere" for this call id, before the
        // SDP is checked.
        CallEventSink sink = this.signalSink;
        if (sink != null) {
            sink.h(new CallSignal("call-end", signal.callId, null, "answered-elsewhere", false, null, null, false, 244));
        }
        String sdp = signal.sdp;
        if (sdp == null) {
            return;
        }
        // State goes to CONNECTING and the 30-second setup timeout is armed before the connection
        // is built. A failed build drops straight back to IDLE.
        setState(CallState.CONNECTING);
        armSetupTimeout();
        // A null result means a bridge route is active or the factory refused the connection.
        PeerConnection connection = createPeerConnection2(iceServers, from, signal.callId, signal.video);
        if (connection == null) {
            setState(CallState.IDLE);
            return;
        }
        // Overwrites the ActiveCall that createPeerConnection2 stored, setting the third argument
        // to true. AnswerSdpObserver then continues from setting the remote offer.
        this.activeCall = new ActiveCall(signal.callId, from, true, signal.video);
        AnswerSdpObserver observer = new AnswerSdpObserver(this, connection, from, signal);
        SessionDescription.Type type = SessionDescription.Type.OFFER;
        SessionDescription sd = new SessionDescription(type, sdp);
        connection.setRemoteDescription(observer, sd);
    }

    /**
     * Restarts the 30-second setup timer, cancelling any earlier one first, so at most one setup
     * timeout is ever pending.
     */
    public final void armSetupTimeout() {
        CallTimeoutTask existing = this.setupTimeout;
        if (existing != null) {
            this.mainHandler.removeCallbacks(existing);
        }
        // Example: acceptCall at t=0, then a renegotiating offer at t=10s. The timer now fires at
        // t=40s instead of t=30s.
        CallTimeoutTask fresh = new CallTimeoutTask(this, 0);
        this.setupTimeout = fresh;
        this.mainHandler.postDelayed(fresh, 30000L);
    }

    /**
     * True only while the peer renegotiates and the call is CONNECTING, or ACTIVE with a non-empty
     * call id. A peer that doesn't renegotiate always gives false.
     */
    public final boolean isInCall() {
        ActiveCall active = this.activeCall;
        if (active == null) {
            return false;
        }
        if (!this.peerRenegotiates) {
            return false;
        }
        CallState state = this.state;
        if (state != CallState.CONNECTING) {
            if (state != CallState.ACTIVE) {
                return false;
            }
            String cid = active.callId;
            int len = cid.length();
            if (len <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Cancels the handoff expiry and drops any pending handoff offer. Calling it with nothing
     * pending only clears the timer field.
     */
    public final void clearHandoff() {
        CallTimeoutTask timeout = this.handoffTimeout;
        if (timeout != null) {
            this.mainHandler.removeCallbacks(timeout);
        }
        this.handoffTimeout = null;
        HandoffOffer offer = this.pendingHandoff;
        if (offer != null) {
            this.pendingHandoff = null;
            // Posted only when an offer was actually pending, so a repeated clearHandoff posts
            // nothing.
            this.mainHandler.post(new CallTimeoutTask(this, 8));
        }
    }

    /**
     * Sends the local description through the stored callback, once. The callback and the gather
     * timeout are cleared before the description is read. So whether the send succeeds or only the
     * warning is logged, the callback is used up and the timeout cannot fire again.
     */
    public final void sendGatheredSdp() {
        Function1 send = this.sdpCallback;
        if (send == null) return;
        // Nulling the callback first makes a second call, from the gather timeout or from a
        // gathering-complete event, return at the top.
        this.sdpCallback = null;
        CallTimeoutTask timeout11 = this.gatherTimeout;
        if (timeout11 != null) {
            this.mainHandler.removeCallbacks(timeout11);
        }
        this.gatherTimeout = null;
        PeerConnection pc = this.peerConnection;
        if (pc != null) {
            SessionDescription localDesc = pc.getLocalDescription();
            if (localDesc != null) {
                String directSendSdp = localDesc.description;
                if (directSendSdp != null) {
                    int size4 = directSendSdp.length();
                    PeerConnection current = this.peerConnection;
                    PeerConnection.IceGatheringState gatheringState = current != null ? current.iceGatheringState() : null;
                    Log.i("fnmsg-call", "sending signal after gathering, sdp=" + size4 + " bytes, state=" + gatheringState);
                    send.invoke(directSendSdp);
                    return;
                }
            }
        }
        // Reached when there is no peer connection, no local description or no SDP text. The offer
        // or answer is dropped, and only this warning records it.
        PeerConnection current = this.peerConnection;
        PeerConnection.IceGatheringState gatheringState = current != null ? current.iceGatheringState() : null;
        Log.w("fnmsg-call", "NOT SENDING the offer/answer: no localDescription after gathering (state=" + gatheringState + "). The other side will never see this call.");
    }

    /**
     * Creates the factory on first call and caches it. PeerConnectionFactory.initialize therefore
     * runs once per manager, not once per call. Later calls return the cached instance even after
     * teardown.
     */
    public final PeerConnectionFactory getConnectionFactory() {
        PeerConnectionFactory existing = this.connectionFactory;
        if (existing != null) {
            return existing;
        }
        PeerConnectionFactory.InitializationOptions.Builder builder = PeerConnectionFactory.InitializationOptions.builder(this.appContext);
        PeerConnectionFactory.InitializationOptions options = builder.createInitializationOptions();
        PeerConnectionFactory.initialize(options);
        PeerConnectionFactory.Builder factoryBuilder = PeerConnectionFactory.builder();
        // The two true flags enable the Intel VP8 encoder and H.264 High profile. Both codec
        // factories use the shared EGL context for hardware coding.
        DefaultVideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(getEglBase().getEglBaseContext(), true, true);
        DefaultVideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(getEglBase().getEglBaseContext());
        PeerConnectionFactory created = factoryBuilder.setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .createPeerConnectionFactory();
        this.connectionFactory = created;
        return created;
    }

    /**
     * The first call creates the EGL context through the lazy holder; later calls return the same
     * object.
     */
    public final EglBase getEglBase() {
        Object lazyValue = this.eglBaseLazy.getValue();
        return (EglBase) lazyValue;
    }

    /**
     * Ends the current call, if any, through teardown. A nested endCall made while teardown is
     * running returns at once.
     */
    public final void endCall(String reason, boolean serviceStart) {
        boolean ending = this.endingCall;
        if (ending) return;
        // The finally block clears the flag even if teardown throws, so later calls can still end
        // a call.
        this.endingCall = true;
        try {
            teardown(reason, serviceStart);
        } finally {
            this.endingCall = false;
        }
    }

    /**
     * Releases everything the call holds, in this order: it records the call id, cancels every
     * timer, optionally tells the peer, closes the connection, stops the media service, frees
     * local media, and reports ENDED, then IDLE. Each failing step is caught so the later steps
     * still run.
     */
    public final void teardown(String reason, boolean serviceStart) {
        ActiveCall cur = this.activeCall;
        // The id is recorded first, so any signal for this call that arrives later is dropped by
        // onCallSignal.
        if (cur != null) {
            String id = cur.callId;
            if (id != null) {
                rememberEnded(id);
            }
        }
        // Drops the pending SDP callback so a late gathering event cannot send for a call that is
        // gone.
        this.sdpCallback = null;
        CallTimeoutTask timeout8 = this.gatherTimeout;
        Handler handler = this.mainHandler;
        if (timeout8 != null) {
            handler.removeCallbacks(timeout8);
        }
        this.gatherTimeout = null;
        CallTimeoutTask timeout9 = this.answerTimeout;
        if (timeout9 != null) {
            handler.removeCallbacks(timeout9);
        }
        this.answerTimeout = null;
        CallTimeoutTask setup2 = this.setupTimeout;
        if (setup2 != null) {
            handler.removeCallbacks(setup2);
        }
        this.setupTimeout = null;
        CallTimeoutTask reconnect2 = this.reconnectTimeout;
        if (reconnect2 != null) {
            handler.removeCallbacks(reconnect2);
        }
        this.reconnectTimeout = null;
        CallTimeoutTask ring3 = this.ringTimeout;
        if (ring3 != null) {
            handler.removeCallbacks(ring3);
        }
        ActiveCall current = this.activeCall;
        this.ringTimeout = null;
        // The peer gets a call-end with the given reason only when serviceStart is true. Handoff
        // paths pass false, so the far end keeps its call with the other device.
        if (serviceStart && current != null) {
            Function2 signal2 = this.signaler;
            long peer = current.peerId;
            // A failing signaler is swallowed so that local cleanup always finishes.
            try {
                signal2.invoke(peer, new CallSignal("call-end", current.callId, null, reason, false, null, null, false, 244));
            } catch (Throwable t3) {
                ResultKt.createFailure(t3);
            }
        }
        // The connection is closed and then disposed, each in its own guard, so a failed close
        // still lets dispose run.
        PeerConnection pc = this.peerConnection;
        if (pc != null) {
            try {
                pc.close();
            } catch (Throwable t4) {
                ResultKt.createFailure(t4);
            }
            try {
                pc.dispose();
            } catch (Throwable t5) {
                ResultKt.createFailure(t5);
            }
        }
        this.peerConnection = null;
        AudioTrack audio = this.audioTrack;
        if (audio != null) {
            try {
                audio.dispose();
            } catch (Throwable t6) {
                ResultKt.createFailure(t6);
            }
        }
        this.audioTrack = null;
        int notifyAction = MessengerService.NO_CALL_MEDIA;
        Context service = this.appContext;
        // Extra value 0 tells MessengerService that no call media is in use; createPeerConnection2
        // sends 1 for audio and 2 for video.
        Intent stop = new Intent(service, MessengerService.class).putExtra("io.galretia.messenger.CALL_MEDIA", 0);
        try {
            service.startForegroundService(stop);
        } catch (Throwable t7) {
            ResultKt.createFailure(t7);
        }
        releaseMedia();
        this.previewTrack = null;
        // This task is posted to the main thread, so it runs after teardown returns.
        CallTimeoutTask endedEvent = new CallTimeoutTask(this, 4);
        handler.post(endedEvent);
        // A call that rings and is never answered leaves no offer behind for a later acceptCall.
        this.pendingOffer = null;
        // The listener sees ENDED while activeCall still holds the finished call, and sees IDLE
        // after it is cleared.
        CallState ended = CallState.ENDED;
        setState(ended);
        this.activeCall = null;
        CallState idle3 = CallState.IDLE;
        setState(idle3);
    }

    /**
     * Disposes the local audio source, the camera with its helper and video source, and drops the
     * local video track. Each step is guarded, so one failure still lets the others run.
     */
    private void releaseMedia() {
        MediaSource source = this.audioSource;
        if (source != null) {
            try {
                source.dispose();
            } catch (Throwable t8) {
                ResultKt.createFailure(t8);
            }
        }
        this.audioSource = null;
        CameraVideoCapturer camera = this.cameraCapturer;
        if (camera != null) {
            try {
                camera.stopCapture();
            } catch (Throwable t9) {
                ResultKt.createFailure(t9);
            }
            try {
                camera.dispose();
            } catch (Throwable t10) {
                ResultKt.createFailure(t10);
            }
        }
        this.cameraCapturer = null;
        SurfaceTextureHelper helper = this.surfaceHelper;
        if (helper != null) {
            try {
                helper.dispose();
            } catch (Throwable t11) {
                ResultKt.createFailure(t11);
            }
        }
        this.surfaceHelper = null;
        VideoSource video = this.videoSource;
        if (video != null) {
            try {
                video.dispose();
            } catch (Throwable t12) {
                ResultKt.createFailure(t12);
            }
        }
        this.videoSource = null;
        this.localVideoTrack = null;
    }

    /**
     * Records an ended call id. Empty ids are ignored. A duplicate returns early and keeps its
     * original position, so re-ending a call does not make it look recent.
     */
    public final void rememberEnded(String id) {
        int length = id.length();
        if (length == 0) return;
        LinkedHashSet ended = this.recentlyEnded;
        boolean added = ended.add(id);
        if (!added) return;
        // Keeps only the 200 most recent ids
        while (ended.size() > 200) {
            // The set keeps insertion order, so its first element is the oldest. Example: at 200
            // ids, adding a 201st removes the first id ever added and the size returns to 200.
            Object oldest = CollectionsKt.first(ended);
            ended.remove(oldest);
        }
    }

    /**
     * Entry point for every call signal, with sentAt as the sender's timestamp in ms. A signal for
     * a remembered ended call is dropped. If the sender is this account's own id, only handoff,
     * handoff-taken and end signals count. Otherwise the action picks the offer, answer, end or
     * reaction handling.
     */
    public final void onCallSignal(long from, CallSignal signal, JSONObject iceServers, long sentAt) {
        this.instance = this;
        Log.i("fnmsg-call", "call signal in: " + signal.action + " from " + from + " state=" + this.state);
        // This check comes before everything else, so a repeated offer for a finished call cannot
        // ring again.
        LinkedHashSet ended = this.recentlyEnded;
        String cid = signal.callId;
        if (ended.contains(cid)) {
            Log.i("fnmsg-call", "signal for " + signal.callId + " dropped: already over");
            return;
        }
        Long ourCaller = (Long) this.callerIdSupplier.invoke();
        CallState ringing = CallState.RINGING;
        CallState ended2 = CallState.ENDED;
        CallState idle = CallState.IDLE;
        // Matches only once callerIdSupplier returns a non-null id equal to the sender.
        if (ourCaller != null && from == ourCaller.longValue()) {
            // Signal from another device of the same account
            String targetCall2 = signal.callId;
            if (Objects.equals(signal.action, "call-handoff")) {
                CallState state2 = this.state;
                // A handoff is accepted only while this device is IDLE or ENDED and the signal
                // names the peer. The busy message below also covers a handoff with no peer.
                if (state2 == idle || state2 == ended2) {
                    Long callPeer = signal.peer;
                    if (callPeer != null) {
                        HandoffOffer handoff = new HandoffOffer(callPeer, targetCall2, signal.video);
                        this.pendingHandoff = handoff;
                        // The offer goes to fallbackSink on the main thread; clearHandoff later
                        // sends it null.
                        Runnable offerEvent = () -> {
                            CallEventSink sink = this.fallbackSink;
                            if (sink != null) {
                                sink.send(handoff);
                            }
                        };
                        this.mainHandler.post(offerEvent);
                        // Any earlier handoff expiry is cancelled, so the new offer gets the full
                        // handoffTimeoutMs.
                        CallTimeoutTask timeout4 = this.handoffTimeout;
                        if (timeout4 != null) {
                            this.mainHandler.removeCallbacks(timeout4);
                        }
                        CallTimeoutTask expiredTimeout = new CallTimeoutTask(this, 7);
                        this.handoffTimeout = expiredTimeout;
                        this.mainHandler.postDelayed(expiredTimeout, this.handoffTimeoutMs);
                        return;
                    }
                }
                Log.i("fnmsg-call", "handoff offer ignored: this device is busy");
            } else {
                String action5 = signal.action;
                // Another of the user's devices took this call over. It ends here with "moved" and
                // false, so the peer is not sent an end.
                if (Objects.equals(action5, "call-handoff-taken")) {
                    ActiveCall target = this.activeCall;
                    String targetCallId = target != null ? target.callId : null;
                    if (Objects.equals(targetCall2, targetCallId)) {
                        clearHandoff();
                        this.handedOff = true;
                        endCall("moved", false);
                    }
                } else {
                    // An end from one's own device withdraws a handoff offer for that call.
                    if (Objects.equals(action5, "call-end")) {
                        HandoffOffer offer2 = this.pendingHandoff;
                        String offerCallId = offer2 != null ? offer2.callId : null;
                        if (Objects.equals(offerCallId, targetCall2)) {
                            clearHandoff();
                        }
                    }
                    // While ringing, an end from one's own device for the same call stops the ring
                    // here. Its reason is passed on, and no end is sent to the peer.
                    if (Objects.equals(action5, "call-end") && this.state == ringing) {
                        ActiveCall pairEnd = this.activeCall;
                        String pairEndId = pairEnd != null ? pairEnd.callId : null;
                        if (Objects.equals(targetCall2, pairEndId)) {
                            this.handedOff = true;
                            endCall(signal.reason, false);
                            return;
                        }
                    }
                    Log.i("fnmsg-call", "own-device " + action5 + " for " + targetCall2 + " ignored: nothing ringing for it");
                }
            }
            return;
        }
        // Signals from a peer account.
        String action2 = signal.action;
        CallState callState2 = CallState.ACTIVE;
        CallState connecting = CallState.CONNECTING;
        switch (action2) {
            // A reaction counts only for the current call while CONNECTING or ACTIVE. Null and
            // blank emoji are dropped; any other emoji is posted to the main thread for
            // backupSink.
            case "call-reaction": {
                ActiveCall call = this.activeCall;
                if (!Objects.equals(signal.callId, call != null ? call.callId : null)) return;
                CallState currentState2 = this.state;
                if (currentState2 != connecting && currentState2 != callState2) return;
                String emoji = signal.emoji;
                if (emoji != null) {
                    String reaction = null;
                    if (!StringsKt.isBlank(emoji)) {
                        reaction = emoji;
                    }
                    if (reaction != null) {
                        String shown = reaction;
                        this.mainHandler.post(() -> {
                            Function1 sink = this.backupSink;
                            if (sink != null) {
                                sink.invoke(shown);
                            }
                        });
                    }
                }
                break;
            }
            // An end signal from the peer.
            case "call-end": {
                ActiveCall call = this.activeCall;
                // An end for another call id is remembered, so if its offer arrives afterwards,
                // the check at the top drops it.
                if (!Objects.equals(signal.callId, call != null ? call.callId : null)) {
                    Log.i("fnmsg-call", "end for " + signal.callId + " ignored: not the current call");
                    rememberEnded(signal.callId);
                    return;
                }
                Set both = SetsKt.setOf(new String[]{"declined", "busy", "timeout"});
                String reason = signal.reason;
                // A null reason maps to "", which never matches. Example: "busy" from another
                // device of the callee after this call reached CONNECTING is ignored, and the call
                // goes on.
                if (both.contains(reason == null ? "" : reason)) {
                    CallState currentState = this.state;
                    if (currentState == connecting || currentState == callState2) {
                        Log.i("fnmsg-call", "'" + signal.reason + "' end ignored: this call was already picked up");
                        return;
                    }
                }
                // A peer end tears down locally without sending an end back.
                endCall(null, false);
                break;
            }
            // An incoming offer.
            case "call-offer": {
                Context context = this.appContext;
                // Blocked only when a parental PIN hash exists and callsDisabled is true. With no
                // PIN hash set, calls are always allowed past this check.
                if (context.getSharedPreferences("parental-controls", 0).getString("pinHash", null) == null
                        || !context.getSharedPreferences("parental-controls", 0).getBoolean("callsDisabled", false)) {
                    RouteSelector selector = RouteSelector.INSTANCE;
                    String bridgeCallError = !((Collection) RouteSelector.routes).isEmpty()
                            ? "Calls are off while you use a bridge. A call connects around the bridge, so the network you're on could see it."
                            : null;
                    if (bridgeCallError == null) {
                        // Offers older than 45 seconds are stale
                        if (sentAt > 0L && System.currentTimeMillis() - sentAt > 45000L) {
                            // Runs for offers with sentAt above 0 that are more than 45000 ms old.
                            // For example, an offer sent 50000 ms ago is dropped and its id
                            // remembered. sentAt 0 skips the age check.
                            Log.i("fnmsg-call", "offer from " + from + " dropped: " + (System.currentTimeMillis() - sentAt) + "ms old");
                            Function2 offline = this.expiredOfferSink;
                            if (offline != null) {
                                offline.invoke(from, sentAt);
                            }
                            rememberEnded(signal.callId);
                            return;
                        }
                        // The same call id arriving while CONNECTING or ACTIVE with SDP means the
                        // far end is renegotiating.
                        ActiveCall call3 = this.activeCall;
                        String activeId2 = call3 != null ? call3.callId : null;
                        if (Objects.equals(signal.callId, activeId2)) {
                            CallState currentState = this.state;
                            if ((currentState == connecting || currentState == callState2) && signal.sdp != null) {
                                Log.i("fnmsg-call", "renegotiating " + signal.callId + ": the far end moved device");
                                // The old connection is disposed without close, and local media is
                                // released before the new connection recreates its own tracks.
                                PeerConnection stale = this.peerConnection;
                                if (stale != null) {
                                    try {
                                        stale.dispose();
                                    } catch (Throwable t) {
                                        ResultKt.createFailure(t);
                                    }
                                }
                                this.peerConnection = null;
                                releaseMedia();
                                PeerConnection connection = createPeerConnection2(iceServers, from, signal.callId, signal.video);
                                if (connection == null) {
                                    endCall("failed", true);
                                } else {
                                    // The ActiveCall stored by createPeerConnection2 is replaced
                                    // with one whose third argument is true, and the setup timer
                                    // restarts.
                                    this.activeCall = new ActiveCall(signal.callId, from, true, signal.video);
                                    setState(connecting);
                                    armSetupTimeout();
                                    // The remote offer is set and the answer is requested straight
                                    // away; AnswerSdpObserver carries the flow on from
                                    // createAnswer.
                                    SdpObserverStub observer2 = new SdpObserverStub("renegotiate:setRemote");
                                    SessionDescription remote = new SessionDescription(SessionDescription.Type.OFFER, signal.sdp);
                                    connection.setRemoteDescription(observer2, remote);
                                    AnswerSdpObserver observer3 = new AnswerSdpObserver(connection, this, from, signal);
                                    MediaConstraints constraints = new MediaConstraints();
                                    connection.createAnswer(observer3, constraints);
                                }
                                return;
                            }
                        }
                        // A repeat offer for the call already ringing or connecting is ignored, so
                        // it does not ring twice.
                        ActiveCall callPair = this.activeCall;
                        String activeId3 = callPair != null ? callPair.callId : null;
                        if (Objects.equals(signal.callId, activeId3)) {
                            Log.i("fnmsg-call", "offer for " + signal.callId + " again, already on it at state=" + this.state);
                            return;
                        }
                        // Any state other than IDLE or ENDED makes this device busy, and the
                        // caller is told so.
                        CallState current2 = this.state;
                        if (current2 != idle && current2 != ended2) {
                            ActiveCall pair = this.activeCall;
                            String activeIdPair = pair != null ? pair.callId : null;
                            Log.i("fnmsg-call", "offer " + signal.callId + " answered busy: on " + activeIdPair + " at " + current2);
                            this.signaler.invoke(from, new CallSignal("call-end", signal.callId, null, "busy", false, null, null, false, 244));
                            return;
                        }
                        // The offer starts ringing. It is stored for acceptCall, the handoff flag
                        // resets, and a fresh 60-second ring timeout replaces any old one.
                        this.peerRenegotiates = signal.renegotiates;
                        Long fromOffer = from;
                        this.pendingOffer = new Pair(fromOffer, signal);
                        this.activeCall = new ActiveCall(signal.callId, from, true, signal.video);
                        this.handedOff = false;
                        setState(ringing);
                        CallTimeoutTask ring2 = this.ringTimeout;
                        if (ring2 != null) {
                            this.mainHandler.removeCallbacks(ring2);
                        }
                        CallTimeoutTask fresh = new CallTimeoutTask(this, 6);
                        this.ringTimeout = fresh;
                        this.mainHandler.postDelayed(fresh, 60000L);
                        break;
                    }
                }
                // Calls are blocked by parental controls or a bridge: answer busy
                try {
                    // Reached when parental controls or a bridge route block calls; the caller is
                    // answered busy.
                    this.signaler.invoke(from, new CallSignal("call-end", signal.callId, null, "busy", false, null, null, false, 244));
                } catch (Throwable t) {
                    ResultKt.createFailure(t);
                }
                return;
            }
            case "call-answer": {
                // An answer to the outgoing call. It is used only if it carries SDP and matches
                // the current call id.
                String answer = signal.sdp;
                if (answer == null) {
                    Log.i("fnmsg-call", "answer for " + signal.callId + " carried no sdp");
                    return;
                }
                ActiveCall call = this.activeCall;
                String activeId = call != null ? call.callId : null;
                if (!Objects.equals(signal.callId, activeId)) {
                    ActiveCall call2 = this.activeCall;
                    Log.i("fnmsg-call", "answer for " + signal.callId + " ignored: current is " + (call2 != null ? call2.callId : null) + " state=" + this.state);
                    return;
                }
                Log.i("fnmsg-call", "answer accepted for " + signal.callId);
                // The answer cancels the answer and ring timeouts and moves the call to CONNECTING
                // under a fresh 30-second setup timer.
                this.peerRenegotiates = signal.renegotiates;
                CallTimeoutTask timeout2 = this.answerTimeout;
                Handler handler = this.mainHandler;
                if (timeout2 != null) {
                    handler.removeCallbacks(timeout2);
                }
                this.answerTimeout = null;
                CallTimeoutTask timeout3 = this.ringTimeout;
                if (timeout3 != null) {
                    handler.removeCallbacks(timeout3);
                }
                this.ringTimeout = null;
                setState(connecting);
                armSetupTimeout();
                // If no connection exists, the answer is not applied. The state still shows
                // CONNECTING until the setup timeout fires.
                PeerConnection peertool = this.peerConnection;
                if (peertool != null) {
                    SdpObserverStub observer = new SdpObserverStub();
                    SessionDescription remoteDescription = new SessionDescription(SessionDescription.Type.ANSWER, answer);
                    peertool.setRemoteDescription(observer, remoteDescription);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds the PeerConnection with an audio track and, for video, a front-preferred camera
     * track. It stores them in the fields and records a new ActiveCall with false for the third
     * argument. It returns null when a bridge route is active or the factory gives no connection.
     * Any throwable outside the guarded media steps is rethrown unchanged.
     */
    public final PeerConnection createPeerConnection2(JSONObject iceServers, long peerId, String callId, boolean video) {
        try {
            List parsedIce;
            // With no ICE config, one public STUN server is used.
            if (iceServers == null) {
                PeerConnection.IceServer defaultIce = PeerConnection.IceServer.builder("stun:stun.l.google.com:19302").createIceServer();
                parsedIce = CollectionsKt.listOf(defaultIce);
            } else {
                // An object without "urls" gives an empty server list.
                JSONArray urlsJson = iceServers.optJSONArray("urls");
                if (urlsJson == null) {
                    parsedIce = CollectionsKt.emptyList();
                } else {
                    // Every URL shares one username and credential; optString turns a missing key
                    // into "".
                    String username = iceServers.optString("username");
                    String password = iceServers.optString("credential");
                    // Example: urls ["stun:a","turn:b"] with username "u" and credential "p" give
                    // two IceServers, both set to u/p.
                    IntProgression indices = RangesKt.until(0, urlsJson.length());
                    int size2 = CollectionsKt.collectionSizeOrDefault(indices, 10);
                    ArrayList servers = new ArrayList(size2);
                    IntIterator indexIterator = indices.iterator();
                    while (indexIterator.hasNext()) {
                        servers.add(PeerConnection.IceServer.builder(urlsJson.getString(indexIterator.nextInt())).setUsername(username)
                                .setPassword(password).createIceServer());
                    }
                    parsedIce = servers;
                }
            }
            PeerConnection.RTCConfiguration configuration = new PeerConnection.RTCConfiguration(parsedIce);
            configuration.iceTransportsType = PeerConnection.IceTransportsType.ALL;
            configuration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
            // GATHER_ONCE ends ICE gathering, so the COMPLETE state that startGathering waits for
            // can be reached.
            configuration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_ONCE;
            CallPeerObserver observer = new CallPeerObserver(this);
            RouteSelector selector = RouteSelector.INSTANCE;
            // Checked after the configuration is built but before any media exists, so a refused
            // call leaves nothing to release.
            String bridgeError = !((Collection) RouteSelector.routes).isEmpty()
                    ? "Calls are off while you use a bridge. A call connects around the bridge, so the network you're on could see it."
                    : null;
            if (bridgeError != null) {
                return null;
            }
            PeerConnection created = getConnectionFactory().createPeerConnection(configuration, observer);
            if (created == null) {
                return null;
            }
            // The audio track "fnaudio" joins stream "fnstream"; the video track below uses the
            // same stream id.
            AudioSource peertool1 = getConnectionFactory().createAudioSource(new MediaConstraints());
            AudioTrack peertool2 = getConnectionFactory().createAudioTrack("fnaudio", peertool1);
            created.addTrack(peertool2, CollectionsKt.listOf("fnstream"));
            this.audioSource = peertool1;
            this.audioTrack = peertool2;
            int notifyAction = MessengerService.NO_CALL_MEDIA;
            Context service = this.appContext;
            // The service's extra is 2 for a video call and 1 for audio only.
            int mediaMode = video ? 2 : 1;
            Intent start = new Intent(service, MessengerService.class).putExtra("io.galretia.messenger.CALL_MEDIA", mediaMode);
            try {
                service.startForegroundService(start);
            } catch (Throwable t) {
                ResultKt.createFailure(t);
            }
            if (video) {
                try {
                    Context appContext = this.appContext;
                    Camera2Enumerator camera1Peertool3 = new Camera2Enumerator(appContext);
                    // The first front-facing camera is chosen, otherwise the first camera listed.
                    // With no camera at all, the call goes on with audio only.
                    String[] names = camera1Peertool3.getDeviceNames();
                    String add1 = null;
                    int len3 = names.length;
                    for (int i2 = 0; i2 < len3; i2++) {
                        String currentAddress = names[i2];
                        boolean facing = camera1Peertool3.isFrontFacing(currentAddress);
                        if (facing) {
                            add1 = currentAddress;
                            break;
                        }
                    }
                    if (add1 == null) {
                        String[] deviceNames = camera1Peertool3.getDeviceNames();
                        if (deviceNames.length != 0) {
                            add1 = deviceNames[0];
                        }
                    }
                    if (add1 != null) {
                        CameraVideoCapturer cap = camera1Peertool3.createCapturer(add1, null);
                        EglBase egl = getEglBase();
                        SurfaceTextureHelper helper2 = SurfaceTextureHelper.create("fncap", egl.getEglBaseContext());
                        VideoSource source2 = getConnectionFactory().createVideoSource(cap.isScreencast());
                        cap.initialize(helper2, appContext, source2.getCapturerObserver());
                        // Capture asks for 960x540 at 24 frames per second.
                        cap.startCapture(960, 540, 24);
                        VideoTrack video3 = getConnectionFactory().createVideoTrack("fnvideo", source2);
                        RtpSender sender = created.addTrack(video3, CollectionsKt.listOf("fnstream"));
                        try {
                            // Every encoding of the video sender is capped at 800000 bps. A
                            // failure here is swallowed and leaves the default bitrate.
                            RtpParameters sendParams = sender.getParameters();
                            List encodings = sendParams.encodings;
                            Iterator iter1 = encodings.iterator();
                            while (iter1.hasNext()) {
                                ((RtpParameters.Encoding) iter1.next()).maxBitrateBps = 800000;
                            }
                            sender.setParameters(sendParams);
                        } catch (Throwable t2) {
                            ResultKt.createFailure(t2);
                        }
                        // The camera objects are stored only after setup succeeds. Any throwable
                        // in the video block is swallowed, and the call goes on with audio only.
                        this.cameraCapturer = cap;
                        this.surfaceHelper = helper2;
                        this.videoSource = source2;
                        this.localVideoTrack = video3;
                        // This task is posted to the main thread once the local video track
                        // exists.
                        CallTimeoutTask attach = new CallTimeoutTask(this, 5);
                        this.mainHandler.post(attach);
                    }
                } catch (Throwable t3) {
                    ResultKt.createFailure(t3);
                }
            }
            this.peerConnection = created;
            // Callers that need true for the third argument overwrite activeCall after this
            // returns, as acceptCall and the renegotiation path do.
            this.activeCall = new ActiveCall(callId, peerId, false, video);
            return created;
        } catch (Throwable thrown) {
            // rethrow never returns; writing it as throw satisfies the compiler's flow analysis.
            throw rethrow(thrown);
        }
    }

    /**
     * Writes the state, then notifies the listener synchronously, so the listener always reads the
     * new value.
     */
    public final void setState(CallState newState) {
        this.state = newState;
        this.stateListener.h(newState);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so any checked exception passes
        // through without a throws clause.
        throw (T) thrown;
    }
}
