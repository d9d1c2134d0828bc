/*
 * A coroutine exception handler whose handleException does nothing, so failures that reach a
 * context carrying it are dropped instead of passed on.
 */
package pellevan.shared.support;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class SilentExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
  public SilentExceptionHandler(final CoroutineExceptionHandler.Key key) {
    super(key);
  }

  @Override
  public final void handleException(final CoroutineContext context, final Throwable exception) {
  }
}
