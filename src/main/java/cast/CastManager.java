/*
 * Single shared entry point for renderer discovery. init binds DLNABrowserService once and keeps
 * the component its binder hands back; startSearch uses that component, so init must have reported
 * success first. Each list found is stored and posted to all listeners on the main thread, and a
 * listener added later is sent the last list at once.
 */
package cast;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.norrotro.libcastscreen.BrowserService;
import com.norrotro.libcastscreen.DLNABrowserService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import castcomponent.ServiceComponent;
import device.DeviceInfo;
import listener.DeviceListListener;
import listener.DiscoveryCallback;

/** Binds DLNABrowserService and hands the renderers its component finds to the listeners. */
public class CastManager {
    private static final CastManager INSTANCE = new CastManager();
    /**
     * Static; it only turns on the count log in startSearch.
     */
    private static boolean debug;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so listeners can be added or removed while the main-thread loop iterates.
     */
    private final List<DeviceListListener> listeners = new CopyOnWriteArrayList<>();
    private volatile List<DeviceInfo> devices = new ArrayList<>();
    private ServiceComponent component;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static CastManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, DiscoveryCallback callback) {
        // Already bound: success is reported at once and nothing is bound again.
        if (component != null) {
            callback.onSuccess();
            return;
        }
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Only a local binder carries the component; any other binder counts as failure.
                if (binder instanceof BrowserService.LocalBinder) {
                    component = ((BrowserService.LocalBinder) binder).getComponent();
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Cleared when the service goes away, so the next init binds again.
                component = null;
            }
        };
        // The application context keeps the binding independent of the calling activity.
        Context app = context.getApplicationContext();
        // When bindService returns false, no connection callback follows, so failure is reported
        // here.
        if (!app.bindService(new Intent(app, DLNABrowserService.class), connection, Context.BIND_AUTO_CREATE)) {
            callback.onFailure();
        }
    }

    /** Searches for that many seconds; listeners get the full list, on the main thread. */
    public void startSearch(int seconds) {
        component.search(seconds, found -> {
            if (debug) Log.d("CastManager", "renderers: " + found.size());
            devices = found;
            // The component calls back on its own thread, so the listeners are called through the
            // main thread.
            mainHandler.post(() -> {
                for (DeviceListListener listener : listeners) {
                    listener.onDevicesChanged(found);
                }
            });
        });
    }

    /** A new listener also gets the renderers already found. */
    public void addDeviceListListener(DeviceListListener listener) {
        listeners.add(listener);
        List<DeviceInfo> known = devices;
        if (!known.isEmpty()) {
            mainHandler.post(() -> {
                // Checked again when the post runs, so a listener removed meanwhile gets nothing.
                if (listeners.contains(listener)) listener.onDevicesChanged(known);
            });
        }
    }

    public void removeDeviceListListener(DeviceListListener listener) {
        listeners.remove(listener);
    }
}
