/*
 * Runs on the ExecutorService given to AsyncTaskBase, with a running flag that starts false and is
 * only read here.
 */
package app.config;

import java.util.concurrent.ExecutorService;

import app.base.AsyncTaskBase;

public class AsyncTaskRunner extends AsyncTaskBase {
    public boolean running=false;
    public boolean isRunning() {
        return running;
    }

    public AsyncTaskRunner(ExecutorService executor) {
        super(executor);
    }
}
