/*
 * Covers the app's shell around casting. The splash screen asks for privacy consent and stores the
 * answer in SpUtil under sp_privacy. MainApp sets up the channel, the database and a live activity
 * count at start. TermActivity shows a page chosen by its type extra and by the channel. The tests
 * also cover the SeNavigation tab bar, the exit dialog, and the entries on the my page and the
 * help tile. Phone.launch returns the first activity started and Phone.screen gives its visible
 * text. Consent decides the launch path: no stored value shows the PrivacyDialog, agreeing stores
 * true and opens MainActivity, declining stores false and finishes, and a stored true skips the
 * dialog.
 */
package com.norrotro.castscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.norrotro.castscreen.activity.MainActivity;
import com.norrotro.castscreen.activity.ScreenActivity;
import com.norrotro.castscreen.activity.SplashActivity;
import com.norrotro.castscreen.fragment.HelpFragment;
import com.norrotro.castscreen.privacyview.TermActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norrotro.libsenavigation.widget.SeNavigation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.os.Looper;

import db.RecordDatabase;
import navmode.NavigationMode;
import standin.Phone;
import util.AppHelper;
import util.ExitDialog;
import util.PrivacyDialog;
import util.SpUtil;

public class ShellTest extends AppTestBase {

    @Test
    public void firstLaunchShowsThePrivacyDialog() throws Exception {
        Activity splash = Phone.launch(app);
        assertTrue(splash instanceof SplashActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        String screen = Phone.screen(splash);
        assertTrue(screen, screen.contains("请仔细阅读我们的用户协议和隐私政策"));
        assertTrue(screen, screen.contains("不同意") && screen.contains("同意"));

        TextView content = dialog.findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        // The two clickable spans are found by character offset, 30 to 34 and 35 to 39, so
        // rewording the dialog text moves them. Each starts an activity whose type extra is Term
        // or Privacy.
        text.getSpans(30, 34, ClickableSpan.class)[0].onClick(content);
        assertEquals("Term", shadowOf(splash).getNextStartedActivity().getStringExtra("type"));
        text.getSpans(35, 39, ClickableSpan.class)[0].onClick(content);
        assertEquals("Privacy", shadowOf(splash).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void appStartOpensTheDatabaseReadsTheChannelAndCountsActivities() {
        // INITCHANNEL is the default channel value, and netcast.db is opened during app start.
        assertEquals("official", MainApp.INITCHANNEL);
        assertTrue(MainApp.sqLiteDatabase.isOpen());
        assertTrue(MainApp.sqLiteDatabase.getPath().endsWith("netcast.db"));
        // A type other than Term or Privacy still builds the page. The count is 1 once the page is
        // started and 0 after stop, so it tracks started activities, not created ones.
        ActivityController<TermActivity> term = Robolectric.buildActivity(TermActivity.class,
                new Intent().putExtra("type", "Other")).setup();
        assertEquals(1, MainApp.getActivityCount());
        term.pause().stop();
        assertEquals(0, MainApp.getActivityCount());
    }

    @Test
    public void agreeingStoresConsentAndOpensTheMainScreen() throws Exception {
        // The served ad config says isad false, so agreeing leads straight to MainActivity. The
        // start is not immediate, hence waitForStarted.
        serveAdConfig("{\"isad\":\"false\"}");
        Activity splash = Phone.launch(app);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertEquals(true, SpUtil.get(app, "sp_privacy", false));
        assertEquals(MainActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningClosesTheAppAndALaterLaunchWithConsentSkipsTheDialog() throws Exception {
        Activity splash = Phone.launch(app);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals(false, SpUtil.get(app, "sp_privacy", true));
        assertTrue(splash.isFinishing());

        // The dialog record is reset so that a null result proves the second launch showed no
        // dialog.
        ShadowDialog.reset();
        SpUtil.put(app, "sp_privacy", true);
        Phone.launch(app);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void termsPageShowsTheDownloadedPageUnderItsTitle() throws Exception {
        TermActivity term = Robolectric.buildActivity(TermActivity.class, new Intent().putExtra("type", "Term")).setup().get();
        TextView content = term.findViewById(R.id.content_view);
        // The content is downloaded, so it is polled; the Term type also sets the title.
        waitFor(() -> content.getText().toString().contains("欢迎使用本应用"));
        assertEquals("用户协议", ((TextView) term.findViewById(R.id.title_view)).getText().toString());
    }

    @Test
    public void privacyPageDependsOnTheChannel() throws Exception {
        TermActivity page = Robolectric.buildActivity(TermActivity.class, new Intent().putExtra("type", "Privacy")).setup().get();
        TextView content = page.findViewById(R.id.content_view);
        waitFor(() -> content.getText().toString().contains("隐私政策"));
        assertFalse(content.getText().toString().contains("vivo"));

        // Changing the channel entry in the package metadata makes the next Privacy page load that
        // channel's text. Removing the entry makes getChannel fall back to INITCHANNEL.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "vivo");
        page = Robolectric.buildActivity(TermActivity.class, new Intent().putExtra("type", "Privacy")).setup().get();
        TextView vivoContent = page.findViewById(R.id.content_view);
        waitFor(() -> vivoContent.getText().toString().contains("vivo 渠道"));

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("UMENG_CHANNEL");
        assertEquals(MainApp.INITCHANNEL, AppHelper.getChannel(app));
    }

    @Test
    public void tabsSwitchPagesIconsAndColoursAndTheRecordsTabReloads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The record is saved after the main screen is built, so the count of 1 shows that
        // selecting the records tab reloads its adapter.
        RecordDatabase.saveRecord(MainApp.sqLiteDatabase, "song.mp3", "/sdcard/song.mp3", 0);
        main.binding.seNavigation.tabs[1].performClick();
        assertEquals(1, main.binding.seNavigation.viewPager.getCurrentItem());
        // The selected label turns #447bfe, the others stay #bfbfbf, and the selected tab's icon
        // switches to its click drawable.
        assertEquals(Color.parseColor("#447bfe"), main.binding.seNavigation.labels[1].getCurrentTextColor());
        assertEquals(Color.parseColor("#bfbfbf"), main.binding.seNavigation.labels[0].getCurrentTextColor());
        assertEquals(R.drawable.ui_tab8_click, shadowOf(main.binding.seNavigation.icons[1].getDrawable()).getCreatedFromResId());
        assertEquals(1, main.manageFragment.adapter.getCount());
        assertEquals("投屏记录", main.binding.seNavigation.labels[1].getText().toString());
    }

    @Test
    public void aBarMadeInCodeFloatsAndShowsFiveOfSixTabs() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The bar is built in code with six pages. Float mode sets the shadow layout height to 60
        // dp in pixels, rounded by adding 0.5: 60 px at density 1, 90 px at density 1.5.
        SeNavigation nav = new SeNavigation(host);
        host.setContentView(nav);
        List<Fragment> pages = new ArrayList<>();
        String[] titles = new String[6];
        int[] icons = new int[6];
        for (int i = 0; i < 6; i++) {
            pages.add(new Fragment());
            titles[i] = "页" + i;
            icons[i] = R.drawable.ui_tab8_click;
        }
        nav.setFragmentManager(host.getSupportFragmentManager()).setFragments(pages).setTitles(titles)
                .setNormalIcons(icons).setSelectedIcons(icons).setMode(NavigationMode.SE_NAVIGATION_MODE_FLOAT).setup();
        assertEquals((int) (60 * host.getResources().getDisplayMetrics().density + 0.5f), nav.shadowLayout.getLayoutParams().height);
        // tabs[4] is the fifth tab, and clicking it moves the pager to page 4.
        nav.tabs[4].performClick();
        assertEquals(4, nav.viewPager.getCurrentItem());
    }

    @Test
    public void backShowsTheExitDialogWhoseConfirmIsEnabledAfterOneSecond() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back opens the ExitDialog with its confirm button disabled. Cancel closes the dialog and
        // keeps the activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        assertFalse(exit.findViewById(R.id.sure).isEnabled());
        exit.findViewById(R.id.cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog again = ShadowDialog.getLatestDialog();
        // Advancing the main looper by one second enables confirm, and confirming finishes
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(again.findViewById(R.id.sure).isEnabled());
        again.findViewById(R.id.sure).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void myPageOpensFeedbackPrivacyAndTerms() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.seNavigation.tabs[2].performClick();
        // The looper is idled so the user tab's fragment view exists before its items are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // itemOne shows feedback in an AlertDialog whose message holds a contact address. itemTwo
        // and itemThree start TermActivity with Privacy and Term.
        main.userFragment.binding.itemOne.performClick();
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(feedback).getMessage().toString().contains("support@castapp.example"));

        main.userFragment.binding.itemTwo.performClick();
        assertEquals("Privacy", shadowOf(main).getNextStartedActivity().getStringExtra("type"));
        main.userFragment.binding.itemThree.performClick();
        Intent terms = shadowOf(main).getNextStartedActivity();
        assertEquals(TermActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("Term", terms.getStringExtra("type"));
    }

    @Test
    public void helpTileOpensTheHelpPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.castFragment.binding.shadowFive.performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        // getIntExtra defaults to 0 here, so reading 1 proves the help tile set index 1, which
        // puts HelpFragment in layout_cast instead of the media list.
        assertEquals(1, help.getIntExtra("index", 0));
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, help).setup().get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.layout_cast) instanceof HelpFragment);
        assertTrue(Phone.screen(screen).contains("使用帮助"));
    }
}
