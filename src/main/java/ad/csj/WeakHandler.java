package ad.csj;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds its owner weakly so a pending delayed message does not keep the owner alive; once the
 * owner is collected, messages are dropped.
 */
public class WeakHandler extends Handler {

    public final WeakReference<HandlerOwner> ownerRef;

    public WeakHandler(HandlerOwner HandlerOwner) {
        this.ownerRef = new WeakReference<>(HandlerOwner);
    }

    @Override
    public void handleMessage(Message msg) {
        HandlerOwner HandlerOwner = ownerRef.get();
        if (HandlerOwner == null || msg == null) {
            return;
        }
        HandlerOwner.onHandleMessage(msg);
    }

    public interface HandlerOwner {
        void onHandleMessage(Message msg);
    }
}
