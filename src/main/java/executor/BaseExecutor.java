/*
 * Holds the ExecutorService passed in, as a public final field. Its lifetime stays with whoever
 * created it.
 */
package executor;

import java.util.concurrent.ExecutorService;

public class BaseExecutor {
    public final ExecutorService executorService;

    public BaseExecutor(ExecutorService executorService) {
        this.executorService = executorService;
    }
}
