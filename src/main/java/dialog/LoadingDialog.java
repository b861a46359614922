/*
 * A Dialog from dialog_loading that shows one image resource and one text. cancelable decides
 * whether back can cancel it; the caller shows and dismisses it.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrotro.castscreen.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, String text, int imageRes, boolean cancelable) {
        super(context);
        setContentView(R.layout.dialog_loading);
        ((ImageView) findViewById(R.id.loading_image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.loading_text)).setText(text);
        setCancelable(cancelable);
    }
}
