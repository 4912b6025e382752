package app.chat;

import app.messaging.AccountClient;
import org.json.JSONObject;

/**
 * Coroutine that asks the server at the configured base URL to reset the account with the given
 * handle.
 */
public final class AccountResetRequester extends f2.i_2 implements m2.e_2 {
    public Object scope;
    public final SiteConfig client;
    public final String handle;

    public AccountResetRequester(SiteConfig siteConfig, String str, d2.c_2 continuation) {
        super(2, continuation);
        this.client = siteConfig;
        this.handle = str;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((AccountResetRequester) k((d2.c_2) obj2, (w2.t_2) obj)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        AccountResetRequester accountResetRequester = new AccountResetRequester(this.client, this.handle, continuation);
        accountResetRequester.scope = obj;
        return accountResetRequester;
    }

    @Override
    public final Object m(Object obj) {
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(obj);
        SiteConfig siteConfig = this.client;
        String str = this.handle;
        try {
            AccountClient accountClient = new AccountClient(siteConfig.baseUrl);
            // If the handle is null, org.json removes the key, so the body is sent as an empty
            // object.
            JSONObject put = new JSONObject().put("handle", str);
            n2.j_2.d(put, "put(...)");
            // The response is not read. Completing without throwing counts as success.
            accountClient.postJson("account/reset/request", put);
            obj = Z1.o_2.a;
        } catch (Throwable th) {
            // Network and JSON failures are caught and returned wrapped in Z1.j_2 instead of
            // propagating.
            obj = Z1.k_2.r(th);
        }
        return new Z1.j_2(obj);
    }
}
