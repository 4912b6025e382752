/*
 * Coroutine body that posts media through a ChatSession. It passes along every captured argument
 * plus a story lifetime in seconds taken from the media settings. The settings lookup and
 * postMedia run inside one try, so any error comes back as a failed boxed Result instead of being
 * thrown.
 */
package app.chat;

import app.util.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import java.util.List;

public final class FetchStoriesContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final ChatSession $account;
    public final byte[] $blobKey;
    public final String $label;
    public final int $from;
    public final int $limit;
    public final String $query;
    public final List $items;
    /**
     * $sinceHours is forwarded unchanged; it is separate from the lifetime computed below.
     */
    public final double $sinceHours;
    public final String $sort;
    public final MessengerViewModel this$0;

    public FetchStoriesContinuation(ChatSession chatSession, byte[] bArr, String str, int i, int i2, String str2, List list, double d, String str3, MessengerViewModel messengerViewModel, Continuation continuation) {
        super(2, continuation);
        this.$account = chatSession;
        this.$blobKey = bArr;
        this.$label = str;
        this.$from = i;
        this.$limit = i2;
        this.$query = str2;
        this.$items = list;
        this.$sinceHours = d;
        this.$sort = str3;
        this.this$0 = messengerViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchStoriesContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies every captured value into a new instance tied to the given continuation, and
        // stores the scope in L$0.
        FetchStoriesContinuation fetchStoriesContinuation = new FetchStoriesContinuation(this.$account, this.$blobKey, this.$label, this.$from, this.$limit, this.$query, this.$items, this.$sinceHours, this.$sort, this.this$0, continuation);
        fetchStoriesContinuation.L$0 = obj;
        return fetchStoriesContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        // Rethrows if resumed with a failure. postMedia is called without a continuation, so
        // this body runs straight through.
        ResultKt.throwOnFailure(obj);
        ChatSession chatSession = this.$account;
        byte[] bArr = this.$blobKey;
        String str = this.$label;
        int i = this.$from;
        int i2 = this.$limit;
        String str2 = this.$query;
        List list = this.$items;
        double d = this.$sinceHours;
        String str3 = this.$sort;
        MessengerViewModel messengerViewModel = this.this$0;
        try {
            // Reads the stored lifetime in hours, defaulting to 24 when the key is absent; the
            // store is built over the application from e() on each run.
            int i3 = new MediaSettingsStore(messengerViewModel.e()).prefs.getInt("stories.lifetimeHours", 24);
            Integer num = i3;
            // Unsupported stored values fall back to 24 hours
            double d2 = (MediaSettingsStore.retentionHours.contains(num) ? i3 : 24) * 60.0d;
            double d3 = 60;
            // The lifetime is turned into seconds as hours * 60 * 60, so the default 24 gives
            // 86400.0.
            obj = chatSession.postMedia(bArr, str, i, i2, str2, list, d, str3, d2 * d3);
        } catch (Throwable th) {
            // Catching Throwable means an Error or a cancellation also becomes a failed Result
            // here.
            obj = ResultKt.createFailure(th);
        }
        // The caller gets either whatever postMedia returned or the captured failure, boxed as the
        // Result.
        return KotlinResults.boxResult(obj);
    }
}
