/*
 * Before each test, boots Phone with the application and resets MainApp and AdConfig statics that
 * would otherwise carry over between tests in one JVM. It also turns ads off in any cached config
 * and points the served ad config at the repository's JSON. The helpers serve a given config,
 * build a media folder, and run the main looper until a condition holds.
 */
package com.norrotro.castscreen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import ad.api.AdConfig;
import ad.core.AdManager;
import standin.MediaStoreStandIn;
import standin.Phone;

/** Starts the phone's stand-ins and clears the app's process-wide state, as a new process has it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;

    @Before
    public void startPhone() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Phone.start(app);
        MainApp.activityCount = 0;
        MainApp.isDeviceConnect = false;
        MainApp.permission_file = false;
        AdConfig.Cping = false;
        AdManager.getInstance().markReady();
        JSONObject config = AdManager.getInstance().getConfig();
        // A config left by an earlier test has isad forced to false, so ads stay off unless a test
        // supplies its own config.
        if (config != null) config.put("isad", false);
        // The path is resolved against the working directory, so tests must run where
        // stubs/host/web/ad/config.json exists.
        Phone.web.adConfig = Paths.get("stubs/host/web/ad/config.json").toAbsolutePath();
        // Clears the actions Phone.renderer recorded in an earlier test.
        Phone.renderer.actions.clear();
    }

    /** Serves this ad config JSON from the web stand-in. */
    protected void serveAdConfig(String json) throws Exception {
        // Each call writes a new temp file, and that file becomes what the server returns.
        Path file = Files.createTempFile("adconfig", ".json");
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
        Phone.web.adConfig = file;
    }

    /** A media folder of empty-named files of the given sizes, as the phone's media store. */
    protected File mediaFolder(String... namesAndSizes) throws Exception {
        File dir = Files.createTempDirectory("media").toFile();
        // Arguments are name and size pairs: ("a.mp4", "10") makes a.mp4 of 10 zero bytes. An odd
        // argument count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < namesAndSizes.length; i += 2) {
            Files.write(new File(dir, namesAndSizes[i]).toPath(), new byte[Integer.parseInt(namesAndSizes[i + 1])]);
        }
        // This sets a JVM-wide system property, so the folder holds for every later read until
        // another test sets it.
        System.setProperty(MediaStoreStandIn.DIR_PROPERTY, dir.getPath());
        return dir;
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, for 15 s at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Each pass advances the looper clock 100 ms, running posted and delayed tasks, then
            // sleeps 30 ms of real time so background threads can move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            // The condition is checked before the deadline, so a condition that turns true on the
            // last pass still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(30);
        }
    }

    protected static Intent waitForStarted(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so the assignment keeps it for the return.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
