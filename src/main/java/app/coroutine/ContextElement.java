/*
 * A coroutine context element that is its own one-entry context: it holds its key and answers
 * getKey with it. fold applies the operation once to the initial value and this element.
 * Combining, removing and lookup are handed to the Ranges helpers, which receive this element as
 * the receiver.
 */
package app.coroutine;

import kotlin.jvm.functions.Function2;
import support.Ranges;

public abstract class ContextElement implements OpComparator {
   public final EncryptedBackup key;

   public ContextElement(EncryptedBackup key) {
      this.key = key;
   }

   @Override
   public final EncryptedBackup getKey() {
      return this.key;
   }

   @Override
   public final CoroutineContext plus(CoroutineContext context) {
      return Ranges.plus(this, context);
   }

   @Override
   public CoroutineContext minusKey(EncryptedBackup key) {
      return Ranges.minusKey(this, key);
   }

   /**
    * No other elements are visited: the result is exactly operation(initial, this), so a single
    * element folds in one step.
    */
   @Override
   public final Object fold(Object initial, Function2 operation) {
      return operation.invoke(initial, this);
   }

   @Override
   public OpComparator getElement(EncryptedBackup key) {
      return Ranges.getElement(this, key);
   }
}
