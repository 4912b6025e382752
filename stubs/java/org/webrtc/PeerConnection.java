/*
 * Stand-in for the org.webrtc library (io.getstream:stream-webrtc-android). The real classes call into
 * libjingle_peerconnection_so, an Android native library that cannot load on the JVM, so the build
 * compiles this plain Java in its place. It declares only what the app calls.
 *
 * What it does: enough for call signalling between two peers in one process. createOffer/createAnswer
 * write a minimal SDP (one m-section per track, with this connection's ICE credentials);
 * setLocalDescription gathers one host candidate on 127.0.0.1, adds it to the local description and
 * reports it; once both descriptions are applied and the remote one carried a candidate, the ICE
 * connection state goes CHECKING then CONNECTED. No socket is opened and no media is carried. As in
 * the real library, every callback runs on one background thread ("signaling_thread"), in the order
 * the calls were made.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;

public class PeerConnection {

    public enum IceTransportsType {
        ALL
    }

    public enum SdpSemantics {
        UNIFIED_PLAN
    }

    public enum ContinualGatheringPolicy {
        GATHER_ONCE
    }

    public enum IceGatheringState {
        NEW,
        GATHERING,
        COMPLETE
    }

    public enum IceConnectionState {
        NEW,
        CHECKING,
        CONNECTED,
        COMPLETED,
        FAILED,
        DISCONNECTED,
        CLOSED
    }

    public enum SignalingState {
        STABLE,
        HAVE_LOCAL_OFFER,
        HAVE_REMOTE_OFFER,
        CLOSED
    }

    /** Kept as given; no server is contacted. */
    public static class IceServer {
        final String uri;
        final String username;
        final String password;

        IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(uri);
        }

        public static class Builder {
            private final String uri;
            private String username = "";
            private String password = "";

            Builder(String uri) {
                this.uri = uri;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(uri, username, password);
            }
        }
    }

    /** Kept as given; the stand-in always gathers once, host candidates only. */
    public static class RTCConfiguration {
        final List<IceServer> iceServers;
        public IceTransportsType iceTransportsType = IceTransportsType.ALL;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }

    /** The one thread all connections call their observers on. */
    private static final ExecutorService SIGNALING = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "signaling_thread");
        thread.setDaemon(true);
        return thread;
    });

    private final Observer observer;
    private final List<RtpSender> senders = new CopyOnWriteArrayList<>();
    private final long sessionId = ThreadLocalRandom.current().nextLong(1L, Long.MAX_VALUE);
    private final String iceUfrag = randomToken(4);
    private final String icePwd = randomToken(24);
    /** The port the host candidate names; nothing is bound to it. */
    private final int candidatePort = ThreadLocalRandom.current().nextInt(49152, 65536);

    // Written on the signaling thread only; the volatile ones are also read from callers' threads.
    private volatile SessionDescription localDescription;
    private volatile IceGatheringState gatheringState = IceGatheringState.NEW;
    private volatile boolean closed;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState connectionState = IceConnectionState.NEW;
    private boolean remoteCandidateKnown;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        RtpSender sender = new RtpSender(track, streamIds);
        senders.add(sender);
        return sender;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        SIGNALING.execute(() -> {
            if (closed) {
                sdpObserver.onCreateFailure("CreateOffer failed: the PeerConnection is closed.");
                return;
            }
            List<String> kinds = new ArrayList<>();
            List<String> mids = new ArrayList<>();
            for (RtpSender sender : senders) {
                kinds.add(sender.track.kind);
                mids.add(String.valueOf(mids.size()));
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER,
                    describe(kinds, mids, "actpass")));
        });
    }

    /** The answer has one m-section per m-section of the remote offer, of the same kind and mid. */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        SIGNALING.execute(() -> {
            if (closed || signalingState != SignalingState.HAVE_REMOTE_OFFER) {
                sdpObserver.onCreateFailure("CreateAnswer called when PeerConnection is in a wrong state.");
                return;
            }
            List<String> kinds = new ArrayList<>();
            List<String> mids = new ArrayList<>();
            for (String line : remoteDescription.description.split("\r?\n")) {
                if (line.startsWith("m=")) {
                    kinds.add(line.substring(2, line.indexOf(' ')));
                    mids.add(String.valueOf(mids.size()));
                } else if (line.startsWith("a=mid:") && !mids.isEmpty()) {
                    mids.set(mids.size() - 1, line.substring("a=mid:".length()));
                }
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
                    describe(kinds, mids, "active")));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        SIGNALING.execute(() -> {
            SignalingState next = nextState(sdp.type == SessionDescription.Type.OFFER,
                    SignalingState.HAVE_LOCAL_OFFER);
            if (next == null) {
                sdpObserver.onSetFailure("SetLocalDescription called in wrong state: " + signalingState);
                return;
            }
            // Candidates gathered earlier stay part of the local description.
            localDescription = gatheringState == IceGatheringState.COMPLETE ? withCandidate(sdp) : sdp;
            changeSignalingState(next);
            sdpObserver.onSetSuccess();
            if (gatheringState == IceGatheringState.NEW && !closed) {
                gatheringState = IceGatheringState.GATHERING;
                observer.onIceGatheringChange(IceGatheringState.GATHERING);
                localDescription = withCandidate(localDescription);
                if (closed) return;
                observer.onIceCandidate(new IceCandidate(hostCandidate()));
                gatheringState = IceGatheringState.COMPLETE;
                if (closed) return;
                observer.onIceGatheringChange(IceGatheringState.COMPLETE);
            }
            connectIfReady();
        });
    }

    /** Each track the remote description announces (a=msid) is reported through onAddTrack. */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        SIGNALING.execute(() -> {
            SignalingState next = nextState(sdp.type == SessionDescription.Type.OFFER,
                    SignalingState.HAVE_REMOTE_OFFER);
            if (next == null) {
                sdpObserver.onSetFailure("SetRemoteDescription called in wrong state: " + signalingState);
                return;
            }
            remoteDescription = sdp;
            List<MediaStreamTrack> remoteTracks = new ArrayList<>();
            String kind = null;
            for (String line : sdp.description.split("\r?\n")) {
                if (line.startsWith("m=")) {
                    kind = line.substring(2, line.indexOf(' '));
                } else if (line.startsWith("a=candidate:")) {
                    remoteCandidateKnown = true;
                } else if (line.startsWith("a=msid:") && kind != null) {
                    String[] msid = line.substring("a=msid:".length()).split(" ");
                    String trackId = msid.length > 1 ? msid[1] : msid[0];
                    remoteTracks.add("video".equals(kind) ? new VideoTrack(trackId) : new AudioTrack(trackId));
                }
            }
            changeSignalingState(next);
            for (MediaStreamTrack track : remoteTracks) {
                if (closed) return;
                observer.onAddTrack(new RtpReceiver(track), new MediaStream[0]);
            }
            sdpObserver.onSetSuccess();
            connectIfReady();
        });
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public IceGatheringState iceGatheringState() {
        return gatheringState;
    }

    /** Later calls still queued are dropped; the observer then sees CLOSED. */
    public void close() {
        if (closed) return;
        closed = true;
        SIGNALING.execute(() -> {
            signalingState = SignalingState.CLOSED;
            connectionState = IceConnectionState.CLOSED;
            observer.onIceConnectionChange(IceConnectionState.CLOSED);
            observer.onSignalingChange(SignalingState.CLOSED);
        });
    }

    /** Nothing native to free beyond closing. */
    public void dispose() {
        close();
    }

    /**
     * The signaling state a description moves to from the current one, or null when it may not be
     * applied now (closed, or an offer outside STABLE, or an answer to no offer of the other side).
     */
    private SignalingState nextState(boolean offer, SignalingState afterOffer) {
        if (closed) return null;
        if (offer) {
            return signalingState == SignalingState.STABLE ? afterOffer : null;
        }
        SignalingState awaited = afterOffer == SignalingState.HAVE_LOCAL_OFFER
                ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER;
        return signalingState == awaited ? SignalingState.STABLE : null;
    }

    private void changeSignalingState(SignalingState next) {
        if (next == signalingState) return;
        signalingState = next;
        observer.onSignalingChange(next);
    }

    private void connectIfReady() {
        if (closed || connectionState != IceConnectionState.NEW || signalingState != SignalingState.STABLE
                || localDescription == null || remoteDescription == null
                || gatheringState != IceGatheringState.COMPLETE || !remoteCandidateKnown) {
            return;
        }
        connectionState = IceConnectionState.CHECKING;
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        if (closed) return;
        connectionState = IceConnectionState.CONNECTED;
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
    }

    /**
     * A minimal SDP with one m-section per kind. A section sends (sendrecv, with a=msid naming the
     * stream and track) when a local track of its kind is enabled; a disabled track is still named
     * but the section only receives (recvonly), as does a section with no local track.
     */
    private String describe(List<String> kinds, List<String> mids, String setup) {
        StringBuilder sdp = new StringBuilder()
                .append("v=0\r\n")
                .append("o=- ").append(sessionId).append(" 2 IN IP4 127.0.0.1\r\n")
                .append("s=-\r\n")
                .append("t=0 0\r\n");
        if (!mids.isEmpty()) {
            sdp.append("a=group:BUNDLE ").append(String.join(" ", mids)).append("\r\n");
        }
        List<RtpSender> unused = new ArrayList<>(senders);
        for (int i = 0; i < kinds.size(); i++) {
            String kind = kinds.get(i);
            boolean audio = "audio".equals(kind);
            RtpSender sender = null;
            for (RtpSender candidate : unused) {
                if (candidate.track.kind.equals(kind)) {
                    sender = candidate;
                    break;
                }
            }
            unused.remove(sender);
            sdp.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(audio ? "111" : "96").append("\r\n")
                    .append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=ice-ufrag:").append(iceUfrag).append("\r\n")
                    .append("a=ice-pwd:").append(icePwd).append("\r\n")
                    .append("a=setup:").append(setup).append("\r\n")
                    .append("a=mid:").append(mids.get(i)).append("\r\n");
            if (sender == null) {
                sdp.append("a=recvonly\r\n");
            } else {
                String streamId = sender.streamIds.isEmpty() ? "-" : sender.streamIds.get(0);
                sdp.append(sender.track.enabled ? "a=sendrecv\r\n" : "a=recvonly\r\n")
                        .append("a=msid:").append(streamId).append(' ').append(sender.track.id).append("\r\n");
            }
            sdp.append("a=rtcp-mux\r\n")
                    .append(audio ? "a=rtpmap:111 opus/48000/2\r\n" : "a=rtpmap:96 VP8/90000\r\n");
        }
        return sdp.toString();
    }

    private String hostCandidate() {
        return "candidate:1 1 udp 2122260223 127.0.0.1 " + candidatePort + " typ host generation 0 ufrag " + iceUfrag;
    }

    /** The description with the host candidate at the end of its first (bundled) m-section. */
    private SessionDescription withCandidate(SessionDescription sdp) {
        String text = sdp.description;
        int first = text.indexOf("\nm=");
        if (first < 0) return sdp;
        int next = text.indexOf("\nm=", first + 1);
        int at = next < 0 ? text.length() : next + 1;
        String lines = "a=" + hostCandidate() + "\r\na=end-of-candidates\r\n";
        return new SessionDescription(sdp.type, text.substring(0, at) + lines + text.substring(at));
    }

    private static String randomToken(int length) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        StringBuilder token = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            token.append(alphabet.charAt(ThreadLocalRandom.current().nextInt(alphabet.length())));
        }
        return token.toString();
    }
}
