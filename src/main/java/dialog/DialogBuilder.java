/*
 * Wraps a Dialog inflated from dialog_builder. create() must come first, because every setter and
 * show() use the dialog it makes. Each setter returns this, so calls can be chained before show().
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.norrotro.castscreen.R;

/** A title, a message and up to two buttons; a tap calls the button's listener, then dismisses. */
public class DialogBuilder {
    private final Context context;
    /**
     * Null until create(), so calling any other method before it throws NullPointerException.
     */
    private Dialog dialog;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Calling create() again replaces the dialog, which drops the text and buttons set on the
     * previous one.
     */
    public DialogBuilder create() {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_builder);
        return this;
    }

    public DialogBuilder setTitle(String title) {
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        return this;
    }

    public DialogBuilder setMessage(boolean centered, String message) {
        TextView view = dialog.findViewById(R.id.dialog_message);
        // When centered is false, Gravity.START is used, which follows right-to-left layouts.
        view.setGravity(centered ? Gravity.CENTER : Gravity.START);
        view.setText(message);
        return this;
    }

    public DialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(R.id.dialog_positive, text, listener);
    }

    public DialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(R.id.dialog_negative, text, listener);
    }

    /**
     * Both button setters share this: it sets the label, forces the view visible and installs the
     * click handler.
     */
    private DialogBuilder setButton(int id, String text, View.OnClickListener listener) {
        TextView button = dialog.findViewById(id);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // The listener runs before dismiss, so it still sees the dialog showing. A null listener
        // makes the button simply close the dialog.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
