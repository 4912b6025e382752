/*
 * A context with no elements. Adding a context returns that context unchanged, removing any key
 * returns this, folding returns the initial value untouched, and every lookup yields null.
 */
package app.coroutine;

import kotlin.jvm.functions.Function2;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
   public static final EmptyCoroutineContext EMPTY = new EmptyCoroutineContext();

   /**
    * Every instance hashes to 0. equals is not overridden, so only identity compares equal, which
    * makes the shared EMPTY instance the one to use.
    */
   @Override
   public final int hashCode() {
      return 0;
   }

   /**
    * Empty is the identity for plus: EMPTY.plus(c) is c itself, with no wrapping.
    */
   @Override
   public final CoroutineContext plus(CoroutineContext context) {
      return context;
   }

   @Override
   public final String toString() {
      return "EmptyCoroutineContext";
   }

   @Override
   public final CoroutineContext minusKey(EncryptedBackup key) {
      return this;
   }

   @Override
   public final Object fold(Object initial, Function2 operation) {
      return initial;
   }

   @Override
   public final OpComparator getElement(EncryptedBackup key) {
      return null;
   }
}
