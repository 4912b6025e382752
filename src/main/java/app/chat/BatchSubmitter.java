package app.chat;

public final class BatchSubmitter extends f2.i_2 implements m2.e_2 {
    public final app.files.VaultStore $client;
    public final java.util.Set $ids;
    public java.lang.Object scope;

    public BatchSubmitter(app.files.VaultStore vaultStore, java.util.Set set, d2.c_2 continuation) {
        super(2, continuation);
        this.$client = vaultStore;
        this.$ids = set;
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, java.lang.Object obj) {
        BatchSubmitter batchSubmitter = new BatchSubmitter(this.$client, this.$ids, continuation);
        batchSubmitter.scope = obj;
        return batchSubmitter;
    }

    @Override
    public final java.lang.Object g(java.lang.Object obj, java.lang.Object obj2) {
        return ((BatchSubmitter) k((d2.c_2) obj2, (w2.t_2) obj)).m(Z1.o_2.a);
    }

    @Override
    public final java.lang.Object m(java.lang.Object obj) {
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(obj);
        java.lang.Object objCreateFailure;
        try {
            // Any Throwable from removeEntries, or from building its list argument, is caught and
            // passed to Z1.k_2.r. It comes back inside the returned Z1.j_2 instead of escaping m.
            objCreateFailure = this.$client.removeEntries(a2.p_2.w0((java.lang.Iterable) this.$ids));
        } catch (Throwable th) {
            objCreateFailure = Z1.k_2.r(th);
        }
        return new Z1.j_2(objCreateFailure);
    }
}
