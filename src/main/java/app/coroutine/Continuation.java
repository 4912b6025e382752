/*
 * A callback that receives a coroutine's result through resumeWith and exposes the context it runs
 * in.
 */
package app.coroutine;

public interface Continuation {
   void resumeWith(Object result);

   CoroutineContext getContext();
}
