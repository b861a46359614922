/*
 * Robolectric tests for the ad layer. They cover the remote config being fetched, merged with the
 * channel and cached on disk; the splash screen's ad and the way on to MainActivity; the banner in
 * FL_cast with its close-reason dialog; the interstitial and its one-at-a-time guard; and
 * DislikeDialog flattening nested reasons. adsOn sets AdManager's config directly and skips the
 * request, while the splash tests serve JSON and let the app fetch it.
 */
package ad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.norrotro.castscreen.AppTestBase;
import com.norrotro.castscreen.R;
import com.norrotro.castscreen.activity.MainActivity;
import com.norrotro.castscreen.privacyview.TermActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.api.AdConfig;
import ad.csj.BannerAdLoader;
import ad.csj.DislikeDialog;
import ad.util.FileStore;
import ad.util.HttpRequest;
import standin.Phone;
import util.ExitDialog;
import util.SpUtil;

public class AdsTest extends AppTestBase {
    /**
     * Config with isad true used by most tests; twoSplashLoadErrorsGoOnToTheMainScreen derives its
     * variant by replacing the "887" value with an empty string.
     */
    private static final String ADS = "{\"isad\":\"true\",\"adaid\":\"5001\",\"adaname\":\"手机投屏\",\"adkpid\":\"887\",\"adblid\":\"945+946\",\"adcpid\":\"946\"}";

    /** The config as if the server had answered it, with the ad SDK started. */
    private void adsOn(String json) throws Exception {
        AdManager.getInstance().config = new JSONObject(json);
        AdManager.getInstance().setInitialized(true);
        CsjInitializer.getInstance().initWithContext(app);
    }

    /**
     * Clears the cached config and starts a fresh init for channel official. The callback sets the
     * one-element array to true, so callers waitFor it.
     */
    private boolean[] initConfig() {
        boolean[] done = {false};
        AdManager.getInstance().config = null;
        AdManager.getInstance().init(app, "official", () -> done[0] = true);
        return done;
    }

    @Test
    public void configIsFetchedMergedSavedAndReadBackAndAFailedRequestKeepsIt() throws Exception {
        // Deleting the cache file LDER.zd first means the first init has no earlier config to fall
        // back on.
        new File(FileStore.getStorageDir(app), "LDER.zd").delete();
        serveAdConfig("{\"isad\":\"false\",\"adaid\":\"777\"}");
        boolean[] done = initConfig();
        waitFor(() -> done[0]);
        JSONObject config = AdManager.getInstance().getConfig();
        assertEquals("777", config.getString("adaid"));
        // The channel passed to init is merged into the saved config alongside the served fields.
        assertEquals("official", config.getString("channel"));
        // Phone.web.lastBody holds the last request body; passing it as the message prints it if
        // the assert fails.
        assertTrue(Phone.web.lastBody, Phone.web.lastBody.contains("&channel=official&appid=APP_KEY_PLACEHOLDER"));
        assertTrue(Phone.web.lastBody, Phone.web.lastBody.contains("&sdkv=" + AdConfig.VER));

        // Pointing the server at a missing file makes requests get an empty body, as the direct
        // sendAsync below confirms with length 0.
        Phone.web.adConfig = new File(FileStore.getStorageDir(app), "missing.json").toPath();
        byte[][] body = {null};
        new HttpRequest().sendAsync(AdConfig.buildUrl(), "", 5, result -> body[0] = result);
        waitFor(() -> body[0] != null);
        assertEquals(0, body[0].length);
        // A second init after the empty answer must still give adaid 777, which can only come from
        // the config kept by the first init.
        boolean[] again = initConfig();
        waitFor(() -> again[0]);
        assertEquals("777", AdManager.getInstance().getConfig().getString("adaid"));
    }

    /**
     * Serves the config, clears the cached one and stores sp_privacy = true, then returns the
     * activity Phone.launch starts.
     */
    private Activity splashWithConsent(String json) throws Exception {
        serveAdConfig(json);
        AdManager.getInstance().config = null;
        SpUtil.put(app, "sp_privacy", true);
        return Phone.launch(app);
    }

    @Test
    public void splashAdShowsAndTappingItGoesOnToTheMainScreen() throws Exception {
        Activity splash = splashWithConsent(ADS);
        // waitFor keeps running the main looper until the ad's label text appears on the splash
        // screen.
        waitFor(() -> Phone.screen(splash).contains("广告 · 开屏"));
        assertTrue(AdManager.getInstance().getSplashAdapter().isReady());
        // The ad view is the first child of the content frame, and its own first child is the view
        // that gets tapped.
        View ad = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) ad).getChildAt(0).performClick();
        // The tap must start MainActivity; waitForStarted polls for the next started intent.
        assertEquals(MainActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
    }

    @Test
    public void backClosesTheSplashOnceItsAdIsReady() throws Exception {
        Activity splash = splashWithConsent(ADS);
        // Back is pressed once before waiting and once after the ad shows; isFinishing is checked
        // only after the second press.
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> Phone.screen(splash).contains("广告 · 开屏"));
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void twoSplashLoadErrorsGoOnToTheMainScreen() throws Exception {
        // With adkpid blank, the test expects the splash's load errors to lead on to MainActivity.
        Activity splash = splashWithConsent(ADS.replace("\"887\"", "\"\""));
        assertEquals(MainActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
    }

    @Test
    public void bannerFillsItsScreensContainerUntilAReasonIsGivenAtItsCloseMark() throws Exception {
        adsOn(ADS);
        // setup() drives the activity through create, start and resume before the test waits for
        // FL_cast to gain its child.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout frame = main.findViewById(R.id.FL_cast);
        waitFor(() -> frame.getChildCount() == 1);
        assertTrue(Phone.screen(main).contains("广告 · 横幅"));
        // The height is 90 dp with the same rounding as SizeUtils.dp2px: at density 1.0 that is
        // 90.5, truncated to 90 px.
        assertEquals((int) (90 * app.getResources().getDisplayMetrics().density + 0.5f), frame.getChildAt(0).getLayoutParams().height);
        ArrayList<View> close = new ArrayList<>();
        // The close mark is found by its × text; tapping it opens an AlertDialog that must list
        // two reasons.
        frame.findViewsWithText(close, "×", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, reasons.getListView().getCount());
        // Choosing the second reason must remove the banner and leave FL_cast empty.
        reasons.getListView().performItemClick(null, 1, 1);
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void aBannerWithoutItsContainerReportsCode6() throws Exception {
        adsOn(ADS);
        TermActivity term = Robolectric.buildActivity(TermActivity.class, new Intent().putExtra("type", "Term")).setup().get();
        BannerAdLoader loader = new BannerAdLoader();
        Map<String, Object> extras = new HashMap<>();
        extras.put("containerid", "FL_cast");
        // The keys containerid and hight go into a map under mapdata, and params must then expose
        // containerid directly, so put unpacks that map.
        extras.put("hight", 90);
        loader.put("mapdata", extras);
        assertEquals("FL_cast", loader.params.get("containerid"));
        List<Integer> codes = new ArrayList<>();
        // Every code the loader reports is collected, and exactly one code, 6, must arrive.
        loader.setListener(codes::add);
        loader.load(term);
        assertEquals(Arrays.asList(6), codes);
    }

    @Test
    public void interstitialShowsOnTheMainScreenAndNoOtherWhileItShows() throws Exception {
        adsOn(ADS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for AdConfig.Cping to turn true; after the ad is dismissed it must turn false
        // again.
        waitFor(() -> AdConfig.Cping);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(Phone.screen(main).contains("广告 · 全屏"));
        // Back on MainActivity opens an ExitDialog, giving two shown dialogs, but only one of them
        // may be something other than an ExitDialog.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> !(d instanceof ExitDialog)).count());
        ad.dismiss();
        waitFor(() -> !AdConfig.Cping);
        // After Cping clears, a request made through a ContextWrapper around main must set it
        // again.
        AdManager.getInstance().showInterstitial(new ContextWrapper(main));
        waitFor(() -> AdConfig.Cping);
    }

    @Test
    public void comingBackToTheForegroundRequestsAnInterstitial() throws Exception {
        adsOn(ADS);
        TermActivity term = Robolectric.buildActivity(TermActivity.class, new Intent().putExtra("type", "Term")).setup().get();
        // Setting up TermActivity is enough for Cping to turn true and for a dialog to exist, with
        // no ad call from the test.
        waitFor(() -> AdConfig.Cping);
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void dislikeDialogFlattensReasonsAndHandsOnTheChosenOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FilterWord other = new FilterWord("其他");
        other.addOption(new FilterWord("内容重复"));
        other.addOption(new FilterWord("内容低俗"));
        DislikeDialog dialog = new DislikeDialog(main, Arrays.asList(new FilterWord("不感兴趣"), other));
        FilterWord[] chosen = {null};
        dialog.setListener(word -> chosen[0] = word);
        dialog.show();
        ListView list = dialog.findViewById(R.id.tt_ad_lv_dislike_custom);
        // One plain reason plus a parent with two options gives three rows, and row 2 must be
        // other's second option.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 2, 2);
        assertEquals("内容低俗", chosen[0].getName());
        // Picking a row hands its FilterWord to the listener and closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
