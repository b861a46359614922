/*
 * Factory interface: BrowserService calls createComponent once in onCreate and keeps the result
 * until onDestroy.
 */
package com.norrotro.libcastscreen;

import castcomponent.ServiceComponent;

/** A browser service's configuration: createComponent() gives the component the service runs. */
public interface ServiceConfiguration {
    ServiceComponent createComponent();
}
