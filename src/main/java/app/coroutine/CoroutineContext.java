/*
 * An immutable keyed set of elements that can be combined, shrunk by key, folded over, or searched
 * by key.
 */
package app.coroutine;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext {
   CoroutineContext plus(CoroutineContext context);

   CoroutineContext minusKey(EncryptedBackup key);

   Object fold(Object initial, Function2 operation);

   OpComparator getElement(EncryptedBackup key);
}
