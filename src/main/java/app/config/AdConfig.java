/*
 * Holds an ad source and its retry count, together with a timeout that starts at 60 because no
 * constructor sets it.
 */
package app.config;

import app.base.AdSource;

public class AdConfig {
    public AdSource source;
    public int retryCount=0;
    public int timeout=60;

    public AdConfig(AdSource source, int retryCount) {
        this.source = source;
        this.retryCount = retryCount;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getRetryCount() {
        return retryCount;
    }
    public AdSource getSource() {
        return source;
    }
}
