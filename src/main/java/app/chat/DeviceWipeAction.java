/*
 * Coroutine body that asks the relay to wipe one device after proving the user holds the account
 * key. It derives an Ed25519 seed from the token and the hashed secret, and checks that the seed's
 * public key matches the key in the account's relay identity. It then signs a timestamped wipe
 * string for the device and posts it to the relay. Every failure, including an account mismatch,
 * ends up in the returned result and does not escape.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import app.messaging.RelayClient;
import app.model.Ed25519;
import app.model.WireCodec;
import app.model.WireCodec2;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.json.JSONObject;

public final class DeviceWipeAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final String token;
    public final String secret;
    public final ChatSession api;
    public final String deviceId;
    public final MessengerViewModel repo;

    public DeviceWipeAction(String str, String str2, ChatSession chatSession, String str3, MessengerViewModel messengerViewModel, Continuation continuation) {
        super(2, continuation);
        this.token = str;
        this.secret = str2;
        this.api = chatSession;
        this.deviceId = str3;
        this.repo = messengerViewModel;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        CoroutineScope coroutineScope = (CoroutineScope) p0;
        return ((DeviceWipeAction) create(coroutineScope, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Each start builds a fresh copy with the same inputs and stores the scope in result. invoke
     * then runs that copy with Unit as the resumed value.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DeviceWipeAction deviceWipeAction = new DeviceWipeAction(this.token, this.secret, this.api, this.deviceId, this.repo, continuation);
        deviceWipeAction.result = obj;
        return deviceWipeAction;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        // The body runs to the end in one call with no suspension point. p0 first holds the
        // resumed value, then the Base64 signature, and finally the outcome.
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        ResultKt.throwOnFailure(p0);
        String str = this.token;
        String str2 = this.secret;
        ChatSession chatSession = this.api;
        String str3 = this.deviceId;
        MessengerViewModel messengerViewModel = this.repo;
        try {
            byte[] bArrDeriveAccountKey = WireCodec.deriveAccountKey(str, WireCodec.deriveHandleHash(str2));
            // The account's identity is the fnid the relay gives for its own devices, as
            // AccountSession.getOwnAddress reads it. Only the text after the last '@' is decoded. A
            // null identity gives null, which fails the check below.
            String str4 = chatSession.api.fetchDevices(chatSession.selfId).fnid;
            byte[] bArrDecodeFnidKey = str4 != null ? WireCodec2.decodeFnidKey(StringsKt.substringAfterLast(str4, '@', str4)) : null;
            // The check fails when the identity is missing, when it cannot be decoded, or when it
            // belongs to a key other than the one derived here. The thrown message is the
            // localized wrong-account text.
            if (bArrDecodeFnidKey == null || !Arrays.equals(bArrDecodeFnidKey, Ed25519.fromSeed(bArrDeriveAccountKey).publicKey)) {
                Object[] objArr = new Object[0];
                List list = MessengerViewModel.EmptyList;
                String string = messengerViewModel.getString(app.R.string.erase_code_wrong_account, objArr);
                throw new IllegalArgumentException(string.toString());
            }
            // This is seconds since the epoch. The same value goes into the signed string and into
            // the at field, so the two agree.
            long jCurrentTimeMillis = System.currentTimeMillis() / 1000;
            // For device d1 at second 100 the signed text is fnwipe:v1:d1:100 in UTF-8. The
            // signature covers this string, not the JSON built below.
            byte[] bytes = ("fnwipe:v1:" + str3 + ":" + jCurrentTimeMillis).getBytes(Charsets.UTF_8);
            byte[] bytes2 = Ed25519.signWithSeed(bArrDeriveAccountKey, bytes);
            p0 = Base64.getEncoder().encodeToString(bytes2);
            RelayClient relayClient = chatSession.api;
            // The device, time and Base64 signature are serialized to a JSON string, which is then
            // nested as a string value named instruction inside the outer body, next to the
            // device.
            String string2 = new JSONObject()
                    .put("device", str3)
                    .put("at", jCurrentTimeMillis)
                    .put("sig", (String) p0)
                    .toString();
            relayClient.postJson("/e2e/wipe", new JSONObject()
                    .put("device", str3)
                    .put("instruction", string2));
            p0 = Unit.INSTANCE;
        } catch (Throwable th) {
            p0 = ResultKt.createFailure(th);
        }
        // p0 holds Unit on success or a failure wrapping the Throwable, and either one goes
        // through KotlinResults.boxResult.
        return KotlinResults.boxResult(p0);
    }
}
