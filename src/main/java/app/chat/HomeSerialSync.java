/*
 * Fetches the home record for $fnid from the relay, parses it with the locally stored serial, and
 * saves the response's serial in the encrypted store when it is higher than the stored one. It
 * returns the parsed home, or null when the fetch yields nothing, throws NoRouteException, or when
 * any other step throws.
 */
package app.chat;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import app.messaging.NoRouteException;
import app.messaging.RelayClient;
import app.model.EncryptedStore;
import org.json.JSONObject;
import app.messaging.RelayHomes;

public final class HomeSerialSync extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ String $fnid;
    public /* synthetic */ Object L$0;
    public final /* synthetic */ ChatSession this$0;

    public HomeSerialSync(ChatSession chatSession, String str, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatSession;
        this.$fnid = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance through create and runs it with Unit as the resumed value.
        return ((HomeSerialSync) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        HomeSerialSync homeSerialSync = new HomeSerialSync(this.this$0, this.$fnid, completion);
        // L$0 keeps the scope passed in; invokeSuspend does not read it.
        homeSerialSync.L$0 = value;
        return homeSerialSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = null;
        Object obj3;
        ResultKt.throwOnFailure(obj);
        JSONObject jSONObject = null;
        try {
            RelayClient relayClient = this.this$0.api;
            EncryptedStore encryptedStore = this.this$0.store;
            Intrinsics.checkNotNullParameter(this.$fnid, "fnid");
            try {
                if (false) {
                    throw (NoRouteException) null;
                }
                // A NoRouteException leaves jSONObject null, which ends as a null result rather
                // than a failure.
                jSONObject = RelayClient.getJson(relayClient, "/e2e/account/homes/" + this.$fnid);
            } catch (NoRouteException e2) {
            }
            if (jSONObject == null) {
                obj3 = null;
            } else {
                // readHome is given the serial stored before this sync; the store is updated only
                // after parsing.
                Object home = RelayHomes.readHome(jSONObject, encryptedStore.loadSerial(this.$fnid));
                Number a2 = RelayHomes.readSerial(jSONObject);
                // The serial is saved only when the response carries one and readHome produced a
                // home, so a response that cannot be read as a home never advances the stored
                // serial.
                if (a2 != null) {
                    int intValue = a2.intValue();
                    if (home != null) {
                        Integer loadSerial = encryptedStore.loadSerial(this.$fnid);
                        // Only store the serial when it is newer than the one already known
                        if (intValue > (loadSerial == null ? -1 : loadSerial.intValue())) {
                            // With nothing stored the bar is -1, so a first serial of 0 is saved;
                            // a stored 5 against an incoming 5 writes nothing.
                            String homeSerialFor = EncryptedStore.homeSerialFor(this.$fnid);
                            JSONObject put = new JSONObject().put("serial", intValue);
                            Intrinsics.checkNotNullExpressionValue(put, "put(...)");
                            encryptedStore.writeRecord(homeSerialFor, put);
                        }
                    }
                }
                obj3 = home;
            }
        } catch (Throwable th) {
            // Any Throwable, including one from the store write, becomes a failure value, which is
            // then turned into null, so callers cannot tell an error from a missing home.
            obj3 = ResultKt.createFailure(th);
        }
        if (!(obj3 instanceof Result.Failure)) {
            obj2 = obj3;
        }
        return obj2;
    }
}
