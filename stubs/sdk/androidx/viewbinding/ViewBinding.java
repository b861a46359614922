// Stand-in for androidx.viewbinding (not served by the registries this project reaches).
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
