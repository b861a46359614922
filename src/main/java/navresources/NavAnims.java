/*
 * Re-exports the app's show and hide animation resource ids as constants in this package.
 */
package navresources;

import com.norrotro.castscreen.R;

public class NavAnims {
    public static final int main_navig_show = R.anim.main_navig_show;
    public static final int main_navig_hide = R.anim.main_navig_hide;
}
