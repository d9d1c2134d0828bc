/*
 * An interface for any object that can hand out an Android Context.
 */
package pellevan.saypromo.internal;

import android.content.Context;

public interface ContextProvider2 {
  Context getContext();
}
