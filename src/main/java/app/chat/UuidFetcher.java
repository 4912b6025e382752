package app.chat;

import app.files.VaultStore;

import java.util.UUID;

/**
 * Coroutine that asks the VaultStore to move the reference with the given UUID. Any throwable is
 * caught and returned wrapped in Z1.j_2, so the caller gets it as a value.
 */
public final class UuidFetcher extends f2.i_2 implements m2.e_2 {
    public Object scope;
    public final VaultStore repository;
    public final UUID uuid;

    public UuidFetcher(VaultStore vaultStore, UUID uuid, d2.c_2 continuation) {
        super(2, continuation);
        this.repository = vaultStore;
        this.uuid = uuid;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((UuidFetcher) k((d2.c_2) obj2, (w2.t_2) obj)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        // Copies the store and UUID into a new instance tied to the new continuation and scope.
        UuidFetcher uuidFetcher = new UuidFetcher(this.repository, this.uuid, continuation);
        uuidFetcher.scope = obj;
        return uuidFetcher;
    }

    @Override
    public final Object m(Object obj) {
        w2.t_2 coroutineScope = (w2.t_2) this.scope;
        Z1.k_2.R(obj);
        VaultStore vaultStore = this.repository;
        UUID uuid = this.uuid;
        try {
            obj = vaultStore.moveReferenceToVault(uuid);
        } catch (Throwable th) {
            obj = Z1.k_2.r(th);
        }
        return new Z1.j_2(obj);
    }
}
