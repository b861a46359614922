/*
 * Passes the given ExecutorService to BaseExecutor's constructor and reports type 0.
 */
package executor;

import java.util.concurrent.ExecutorService;

import executor.BaseExecutor;

public class ExecutorAdapter extends BaseExecutor {
    public ExecutorAdapter(ExecutorService executorService) {
        super(executorService);
    }

    public int getType() {
        return 0;
    }
}
