/*
 * A Dialog from dialog_exit. sure is disabled at construction, so whatever shows the dialog must
 * enable that button before a tap on it can do anything.
 */
package util;

import android.app.Dialog;
import android.content.Context;

import com.norrotro.castscreen.R;

/** Exit confirmation; its confirm button (sure) starts disabled. */
public class ExitDialog extends Dialog {
    public ExitDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_exit);
        findViewById(R.id.sure).setEnabled(false);
    }
}
