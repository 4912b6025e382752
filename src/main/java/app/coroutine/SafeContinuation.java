/*
 * Guards a delegate continuation so that it is resumed at most once, and lets the caller learn
 * whether the result arrived synchronously. The volatile result field moves from UNDECIDED to
 * either a direct result, if resumeWith runs first, or COROUTINE_SUSPENDED, if getOrThrowResult
 * runs first. From COROUTINE_SUSPENDED it moves to RESUMED when the result is forwarded. All
 * transitions use compare-and-set through RESULT_UPDATER, so the caller and a resuming thread can
 * race safely.
 */
package app.coroutine;

import kotlin.Result.Failure;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SafeContinuation implements Continuation, CoroutineStackFrame {
   public final Continuation delegate;
   private volatile Object result;
   public static final AtomicReferenceFieldUpdater RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
      SafeContinuation.class, Object.class, "result"
   );

   public SafeContinuation(Continuation delegate, CoroutineState initialResult) {
      this.delegate = delegate;
      this.result = initialResult;
   }

   /**
    * If nothing has arrived yet, this claims the slot as COROUTINE_SUSPENDED and returns it, so
    * the late resumeWith will forward to the delegate. If the compare-and-set loses, a result
    * landed in between and is re-read.
    */
   public final Object getOrThrowResult() {
      Object currentResult = this.result;
      CoroutineState undecided = CoroutineState.UNDECIDED;
      if (currentResult == undecided) {
         AtomicReferenceFieldUpdater updater = RESULT_UPDATER;
         CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
         if (updater.compareAndSet(this, undecided, suspended)) {
            return suspended;
         }

         currentResult = this.result;
      }

      // RESUMED means the value has already gone to the delegate, so the caller must treat the
      // call as suspended rather than use a value here.
      if (currentResult == CoroutineState.RESUMED) {
         return CoroutineState.COROUTINE_SUSPENDED;
      } else if (currentResult instanceof Failure) {
         // sneakyThrow always throws, so the outer throw never runs. It only lets the statement
         // type-check while rethrowing the failure's exception unchanged.
         throw sneakyThrow(((Failure)currentResult).exception);
      } else {
         return currentResult;
      }
   }

   @Override
   public final CoroutineContext getContext() {
      return this.delegate.getContext();
   }

   @Override
   public final CoroutineStackFrame getCallerFrame() {
      Continuation continuation = this.delegate;
      return continuation instanceof CoroutineStackFrame ? (CoroutineStackFrame)continuation : null;
   }

   /**
    * In the UNDECIDED state the result is simply stored for getOrThrowResult to return. In the
    * COROUTINE_SUSPENDED state it is marked RESUMED and then passed to the delegate. Any other
    * state means a second resume and throws. A failed compare-and-set loops to re-read the changed
    * state.
    */
   @Override
   public final void resumeWith(Object newResult) {
      while (true) {
         Object currentResult = this.result;
         CoroutineState expected = CoroutineState.UNDECIDED;
         if (currentResult == expected) {
            if (RESULT_UPDATER.compareAndSet(this, expected, newResult)) {
               return;
            }
         } else {
            expected = CoroutineState.COROUTINE_SUSPENDED;
            if (currentResult != expected) {
               throw new IllegalStateException("Already resumed");
            }

            if (RESULT_UPDATER.compareAndSet(this, expected, CoroutineState.RESUMED)) {
               this.delegate.resumeWith(newResult);
               return;
            }
         }
      }
   }

   @Override
   public final String toString() {
      return "SafeContinuation for " + this.delegate;
   }

   // Rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
