// Host stand-in: what a phone would have around the app under Robolectric. It starts the web and
// renderer stand-ins, routes the app's http addresses and SSDP search to them, registers the
// MediaStore stand-in and the DLNA service binding, as runs and tests need.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrotro.libcastscreen.DLNABrowserService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.nio.file.Paths;

import castcomponent.DlnaServiceComponent;

public final class Phone {
    public static WebStandIn web;
    public static RendererStandIn renderer;

    private Phone() {
    }

    public static void start(Application app) throws IOException {
        if (web == null) {
            web = new WebStandIn(Paths.get("stubs/host/web"), 0);
            renderer = new RendererStandIn("客厅电视", 0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(web.port()));
        if (System.getProperty(DlnaServiceComponent.TARGET_PROPERTY) == null) {
            System.setProperty(DlnaServiceComponent.TARGET_PROPERTY, "127.0.0.1:" + renderer.ssdpPort());
        }
        shadowOf(app.getPackageManager()).setPackagesForUid(android.os.Process.myUid(), app.getPackageName());
        ShadowEnvironment.addExternalDir("storage");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        DLNABrowserService service = Robolectric.setupService(DLNABrowserService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DLNABrowserService.class), service.onBind(new Intent()));
    }

    /** The manifest's launcher activity, started as the home screen would. */
    public static Activity launch(Application app) throws ClassNotFoundException {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts on screen: the activity, then each dialog shown over it. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder("[" + activity.getClass().getSimpleName() + "]\n");
        texts(activity.getWindow().getDecorView(), out);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("[dialog ").append(dialog.getClass().getSimpleName()).append("]\n");
                texts(dialog.getWindow().getDecorView(), out);
            }
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
