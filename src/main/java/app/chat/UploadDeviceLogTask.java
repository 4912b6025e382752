/*
 * Coroutine body that asks the relay for this device's log entries and registers the device with
 * fresh prekeys when none are found. It needs both the view model's PreKeyStore session and its
 * ChatSession account; if either is null, it does nothing. invoke always returns Unit, whatever
 * invokeSuspend does.
 */
package app.chat;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.model.PreKeyStore;
import kotlin.jvm.functions.Function2;
import app.messaging.RelayClient;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import org.json.JSONArray;
import org.json.JSONObject;

public final class UploadDeviceLogTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object receiver;
    public final MessengerViewModel viewModel;

    public UploadDeviceLogTask(MessengerViewModel messengerViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = messengerViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        UploadDeviceLogTask uploadDeviceLogTask = (UploadDeviceLogTask) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        uploadDeviceLogTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        UploadDeviceLogTask uploadDeviceLogTask = new UploadDeviceLogTask(this.viewModel, continuation);
        uploadDeviceLogTask.receiver = obj;
        return uploadDeviceLogTask;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
        ResultKt.throwOnFailure(obj);
        MessengerViewModel messengerViewModel = this.viewModel;
        try {
            PreKeyStore preKeyStore = messengerViewModel.session;
            // Example: with the session present and the account null, the outer check passes, the
            // inner one fails, and no request is made.
            if (preKeyStore != null) {
                ChatSession chatSession = messengerViewModel.account;
                if (chatSession != null) {
                    RelayClient relayClient = chatSession.api;
                    JSONObject jSONObjectOptJSONArray = RelayClient.getJson(relayClient, "/e2e/log/device/".concat(preKeyStore.deviceId));
                    // optJSONArray yields null when the key is missing or not an array, so that
                    // case and an empty array both lead to registration.
                    JSONArray jSONArrayOptJSONArray = jSONObjectOptJSONArray.optJSONArray("entries");
                    if (jSONArrayOptJSONArray == null || jSONArrayOptJSONArray.length() <= 0) {
                        // Twenty EC and twenty PQ prekeys are generated and sent together with the
                        // store in one registerDevice call.
                        relayClient.registerDevice(preKeyStore, preKeyStore.generateEcPreKeys(20), preKeyStore.generatePqPreKeys(20));
                    }
                }
            }
        } catch (Throwable th) {
            // Any error, including one from the request or the registration, is caught and the
            // failure value is not kept, so the task still completes with Unit.
            ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
