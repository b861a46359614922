/*
 * Handler that forwards each message to a HandlerOwner held through a WeakReference, so delayed
 * messages do not keep the owner reachable. Once the owner has been collected, or the message is
 * null, handleMessage drops the message.
 */
package ad.csj;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    public final WeakReference<HandlerOwner> ownerRef;

    public WeakHandler(HandlerOwner owner) {
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        HandlerOwner owner = ownerRef.get();
        if (owner == null || msg == null) {
            return;
        }
        owner.onHandleMessage(msg);
    }

    public interface HandlerOwner {
        void onHandleMessage(Message msg);
    }
}
