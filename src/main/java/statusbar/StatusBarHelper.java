/*
 * Three static calls that change an activity's window and decor flags. setTranslucent colours the
 * bar and extends layout under it; the two tone setters only flip SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
 */
package statusbar;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status bar colour and icon tone; content is laid out behind a translucent bar. */
public class StatusBarHelper {
    /** Colours the bar; a given view is padded down by the bar's height. */
    public static void setTranslucent(Activity activity, int color, View paddedView) {
        Window window = activity.getWindow();
        // Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what
        // lets setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        // The new flags are ORed into the current ones, so a light-icon setting made earlier
        // stays.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (paddedView != null) {
            // Looks up the platform's status_bar_height dimen. An id of 0 means it was not found,
            // and the padding then grows by 0.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            // The bar height is added to the existing top padding, so calling this twice on the
            // same view pads it by two bar heights.
            paddedView.setPadding(paddedView.getPaddingLeft(), paddedView.getPaddingTop() + height,
                    paddedView.getPaddingRight(), paddedView.getPaddingBottom());
        }
    }

    /** Dark icons, for a light background. */
    public static void setLightStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Light icons, for a dark background. */
    public static void setDarkStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The & ~ clears only the light-icon bit and leaves the layout flags that setTranslucent
        // set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
