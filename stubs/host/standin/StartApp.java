// Host stand-in: the README's start command. It starts the app under Robolectric as a phone
// does (MainApp, then the manifest's launcher activity) with the stand-ins, and prints the screen.
package standin;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Phone.start(app);
        Activity activity = Phone.launch(app);
        // Prints once; unlike a phone, the app stops when this test returns.
        System.out.println(Phone.screen(activity));
    }
}
