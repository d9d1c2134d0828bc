/*
 * Resumes a cancellable continuation with a value only while it is still active, so a callback
 * that arrives after completion or cancellation does nothing.
 */
package pellevan.saykit.core;

import kotlin.Result;

import kotlinx.coroutines.CancellableContinuation;

public abstract class ContinuationUtils {
  public static final void resumeIfActive(CancellableContinuation continuation, Object value) {
    if (continuation.isActive()) {
      Result.Companion companion = Result.Companion;
      continuation.resumeWith(value);
    }
  }
}
