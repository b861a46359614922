/*
 * Bound-service base: it builds one ServiceComponent in onCreate from the subclass's
 * configuration, hands it to clients through LocalBinder, and shuts it down in onDestroy.
 */
package com.norrotro.libcastscreen;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import castcomponent.ServiceComponent;

/**
 * Service base: runs the component of the configuration that createConfiguration() gives, handed
 * out on bind.
 */
public abstract class BrowserService extends Service {
    private ServiceComponent component;

    public abstract ServiceConfiguration createConfiguration();

    @Override
    public void onCreate() {
        super.onCreate();
        // createConfiguration() runs once per service instance here, so every binder given out
        // later shares this one component.
        component = createConfiguration().createComponent();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new LocalBinder, but all of them return the same component field.
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        component.shutdown();
        super.onDestroy();
    }

    public class LocalBinder extends Binder {
        public ServiceComponent getComponent() {
            return component;
        }
    }
}
