package com.norrotro.libcastscreen;

import castcomponent.DlnaServiceComponent;
import castcomponent.ServiceComponent;

public class DLNABrowserService extends BrowserService {
    @Override
    public ServiceConfiguration createConfiguration() {
        // Returns a DefaultServiceConfiguration whose createComponent() builds a new
        // DlnaServiceComponent on every call.
        return new DefaultServiceConfiguration() {
            @Override
            public ServiceComponent createComponent() {
                return new DlnaServiceComponent();
            }
        };
    }
}
