/*
 * A Dialog from dialog_permission whose title and message views are filled through chained
 * setters. The caller shows and dismisses it.
 */
package permission.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.norrotro.castscreen.R;

/** Explains a permission while Android asks for it. */
public class PermissionDialog extends Dialog {
    public PermissionDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_permission);
    }

    /**
     * This overloads Dialog.setTitle(CharSequence): a String argument picks this version, which
     * writes into the layout's dialog_title view rather than the window title.
     */
    public PermissionDialog setTitle(String title) {
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        return this;
    }

    public PermissionDialog setHint(String hint) {
        ((TextView) findViewById(R.id.dialog_message)).setText(hint);
        return this;
    }
}
