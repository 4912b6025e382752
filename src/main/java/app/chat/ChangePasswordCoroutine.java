package app.chat;

import app.messaging.RelayClient;
import org.json.JSONObject;

/**
 * Sends a password change and reports success or the caught failure as its result.
 */
public final class ChangePasswordCoroutine extends f2.i_2 implements m2.e_2 {
    public Object result;
    public final ChatSession repository;
    public final String password;

    public ChangePasswordCoroutine(ChatSession chatSession, String str, d2.c_2 continuation) {
        super(2, continuation);
        this.repository = chatSession;
        this.password = str;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((ChangePasswordCoroutine) k((d2.c_2) obj2, (w2.t_2) obj)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        ChangePasswordCoroutine changePasswordCoroutine = new ChangePasswordCoroutine(this.repository, this.password, continuation);
        changePasswordCoroutine.result = obj;
        return changePasswordCoroutine;
    }

    @Override
    public final Object m(Object obj) {
        Object kTResult;
        Z1.k_2.R(obj);
        try {
            // The JSON body carries only the new password. Any exception is captured instead of
            // thrown.
            RelayClient.sendRequest(this.repository.blockedIds, "api/app/v1/messenger/me", "PUT", new JSONObject().put("password", this.password));
            kTResult = Z1.o_2.a;
        } catch (Throwable th) {
            kTResult = Z1.k_2.r(th);
        }
        return new Z1.j_2(kTResult);
    }
}
