package w2;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import v2.c_2;

import y2.g_2;

/** Service base: runs the component of the configuration that a() gives, handed out on bind. */
public abstract class e_2 extends Service {
    private g_2 component;

    public abstract c_2 a();

    @Override
    public void onCreate() {
        super.onCreate();
        component = a().H();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        component.shutdown();
        super.onDestroy();
    }

    public class LocalBinder extends Binder {
        public g_2 getComponent() {
            return component;
        }
    }
}
