/*
 * A coroutine body wrapping VaultStore.moveReferenceToVault for one UUID. invoke makes a copy
 * through create and runs its single step. The returned value or the caught failure passes through
 * KotlinResults.boxResult.
 */
package app.chat;

import app.files.VaultStore;

import java.util.UUID;

/**
 * Coroutine that asks the VaultStore to move the reference with the given UUID. Any throwable is
 * caught and returned wrapped in kotlin.Result, so the caller gets it as a value.
 */
public final class UuidFetcher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final VaultStore repository;
    public final UUID uuid;

    public UuidFetcher(VaultStore vaultStore, UUID uuid, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.repository = vaultStore;
        this.uuid = uuid;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UuidFetcher) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each run uses a new instance with the same store and UUID, and the scope is stored on
        // it.
        UuidFetcher uuidFetcher = new UuidFetcher(this.repository, this.uuid, continuation);
        uuidFetcher.scope = obj;
        return uuidFetcher;
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        // Rethrows if resumed with a failure; the first call passes Unit, so the move is
        // attempted.
        kotlin.ResultKt.throwOnFailure(obj);
        VaultStore vaultStore = this.repository;
        UUID uuid = this.uuid;
        try {
            // The move's return value becomes the success value unchanged.
            obj = vaultStore.moveReferenceToVault(uuid);
        } catch (Throwable th) {
            obj = kotlin.ResultKt.createFailure(th);
        }
        return app.util.KotlinResults.boxResult(obj);
    }
}
