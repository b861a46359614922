/*
 * A ServiceConfiguration whose createComponent gives a new DlnaServiceComponent on every call, for
 * BrowserService subclasses to return.
 */
package com.norrotro.libcastscreen;

import castcomponent.DlnaServiceComponent;
import castcomponent.ServiceComponent;

/** Default configuration: the DLNA component. */
public class DefaultServiceConfiguration implements ServiceConfiguration {
    @Override
    public ServiceComponent createComponent() {
        return new DlnaServiceComponent();
    }
}
