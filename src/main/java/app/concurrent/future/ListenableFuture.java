/*
 * Adds to Future a way to register a runnable with an executor that runs it.
 */
package app.concurrent.future;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {
    void addListener(Runnable runnable, Executor executor);
}
