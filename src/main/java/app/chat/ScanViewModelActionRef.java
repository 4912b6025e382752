/*
 * Function reference that, when invoked, starts one piece of MessengerViewModel work chosen by
 * kind. Most kinds launch a coroutine in the view model's viewModelScope with an empty context and
 * the default start, building each coroutine object from the view model and null. invoke returns
 * unit without waiting, so launched work keeps running after the call and stops only with that
 * scope.
 */
package app.chat;

/**
 * Action reference chosen by kind. The receiver this.receiver is cast to MessengerViewModel in every
 * case, so any other receiver fails the cast.
 */
public final class ScanViewModelActionRef extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    /**
     * Chooses what invoke does. Any value outside 0 to 6 falls to the default, which launches
     * LoadTextTask.
     */
    public final int kind;

    /**
     * The receiver, owner, name and signature go to FunctionReferenceImpl with a final 0. Only
     * kind, kept here, decides what invoke does.
     */
    public ScanViewModelActionRef(int arity, int kind, Class<?> owner, Object receiver, String name, String signature) {
        super(arity, receiver, owner, name, signature, 0);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0–3, 5 and 6 each hand a new coroutine object to BuildersKt.launch; kind 4 calls
        // refreshAttachments directly. Every kind above 6 reaches LoadTextTask.
        switch (this.kind) {
            case 0:
                {
                    MessengerViewModel vm = (MessengerViewModel) this.receiver;
                    // vm.getClass() throws on a null receiver before anything is handed to
                    // BuildersKt.launch.
                    vm.getClass();
                    // The default start schedules the coroutine right away. The Job returned by
                    // launch is not kept, so invoke cannot cancel or join it.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(vm), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PostDataCoroutine(vm, null));
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    MessengerViewModel vm = (MessengerViewModel) this.receiver;
                    vm.getClass();
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(vm), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ViewModelJob(vm, null));
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    MessengerViewModel vm = (MessengerViewModel) this.receiver;
                    vm.getClass();
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(vm), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ViewModelTask(vm, null));
                    return kotlin.Unit.INSTANCE;
                }
            case 3:
                {
                    MessengerViewModel vm = (MessengerViewModel) this.receiver;
                    vm.getClass();
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(vm), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ReconnectCoroutine(vm, null));
                    return kotlin.Unit.INSTANCE;
                }
            case 4:
                ((MessengerViewModel) this.receiver).refreshAttachments();
                return kotlin.Unit.INSTANCE;
            case 5:
                {
                    MessengerViewModel vm = (MessengerViewModel) this.receiver;
                    vm.getClass();
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(vm), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DataSyncer(vm, null));
                    return kotlin.Unit.INSTANCE;
                }
            case 6:
                {
                    MessengerViewModel vm = (MessengerViewModel) this.receiver;
                    vm.getClass();
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(vm), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ReplyPostJob(vm, null));
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    MessengerViewModel vm = (MessengerViewModel) this.receiver;
                    vm.getClass();
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(vm), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadTextTask(vm, null));
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
