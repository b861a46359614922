/*
 * A Dialog from dialog_privacy that back cannot cancel. No listeners are set here, so the caller
 * wires sure and cancel and dismisses the dialog.
 */
package util;

import android.app.Dialog;
import android.content.Context;

import com.norrotro.castscreen.R;

/** First-launch consent: text in content, agree in sure, decline in cancel. Not cancelable. */
public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
    }
}
