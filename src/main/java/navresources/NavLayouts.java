/*
 * Re-exports the navigation_main_layout resource id as a constant in this package.
 */
package navresources;

import com.norrotro.castscreen.R;

public class NavLayouts {
    public static final int navigation_main_layout = R.layout.navigation_main_layout;
}
