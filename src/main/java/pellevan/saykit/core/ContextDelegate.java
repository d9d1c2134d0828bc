/*
 * Supplies an Android Context by forwarding to the GlobalComponents given at construction, which
 * it holds only as a ContextHolder.
 */
package pellevan.saykit.core;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class ContextDelegate implements ContextHolder {
    public final ContextHolder delegate;

    @Override // pellevan.saykit.core.ContextHolder
    @NotNull
    public final Context getContext() {
        // The context is fetched on each call and is not cached.
        return this.delegate.getContext();
    }

    public ContextDelegate(@NotNull GlobalComponents globalComponents) {
        this.delegate = globalComponents;
    }
}
