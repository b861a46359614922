/*
 * Keeps the caller's ExecutorService in a public final field for later work.
 */
package app.base;

import java.util.concurrent.ExecutorService;

public class AsyncTaskBase {
    public final ExecutorService executor;

    public AsyncTaskBase(ExecutorService executor) {
        this.executor = executor;
    }
}
