/*
 * Drives the casting path end to end under Robolectric. The main screen's tiles open the device
 * chooser. Picking a row connects the CastClient held in MainApp.helper. Media taps and record
 * taps then send files to Phone.renderer, whose action log, current URI, byte count and transport
 * state the asserts read. The tests share static state on MainApp (helper, isDeviceConnect,
 * permission_file, sqLiteDatabase) and use the inherited waitFor and mediaFolder helpers.
 * Connection and playback results arrive asynchronously, so outcomes are polled with waitFor
 * instead of being checked right after a click.
 */
package com.norrotro.castscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norrotro.castscreen.activity.MainActivity;
import com.norrotro.castscreen.activity.ScreenActivity;
import com.norrotro.libcastscreen.RequestMediaProjectionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import cast.CastClient;
import castcomponent.DlnaServiceComponent;
import chooser.DeviceChooserDialog;
import connect.ConnectCallback;
import device.CastParams;
import device.DeviceInfo;
import listener.ResultCallback;
import media.MediaInfo;
import standin.Phone;

public class CastTest extends AppTestBase {

    /**
     * Builds MainActivity through its full lifecycle, then blocks until MainApp.helper is
     * non-null, because the tests below click tiles that work through that client.
     */
    private MainActivity mainScreen() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ((MainApp) app).helper != null);
        return main;
    }

    /** Connects the app's client to the TV stand-in, as picking it in the chooser does. */
    static void connectedClient(MainApp app) throws Exception {
        // The renderer's description is read directly instead of through discovery, so the
        // DeviceInfo already carries the control URL parsed from that description.
        DeviceInfo tv = DlnaServiceComponent.describe(new URL(Phone.renderer.location()));
        // A fresh CastClient replaces whatever helper the app made, and its callback only raises
        // the static flag; a failed connect leaves the flag false, so the waitFor below never sees
        // success.
        app.helper = new CastClient(app);
        app.helper.setConnectCallback(new ConnectCallback() {
            @Override
            public void onConnected(DeviceInfo dev, int status) {
                MainApp.isDeviceConnect = true;
            }

            @Override
            public void onConnectFailed(DeviceInfo dev, int status, int errorCode) {
            }
        });
        app.helper.connect(tv);
        // Returns only after onConnected has run, so callers can count on a connected client when
        // this method returns.
        waitFor(() -> MainApp.isDeviceConnect);
    }

    @Test
    public void chooserListsTheTvsFoundAndPickingOneConnects() throws Exception {
        MainActivity main = mainScreen();
        // shadowTwo is the tile that opens DeviceChooserDialog, which getLatestDialog then
        // returns.
        main.castFragment.binding.shadowTwo.performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof DeviceChooserDialog && chooser.isShowing());
        ListView list = chooser.findViewById(R.id.device_list);
        // Discovery fills the adapter asynchronously, so row 0 exists only once the count is above
        // zero.
        waitFor(() -> list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("客厅电视", ((TextView) row.findViewById(R.id.device_name)).getText().toString());
        // The address column shows the host and port of the description URL, so the expected text
        // is built from the renderer's own port.
        assertEquals("127.0.0.1:" + new URL(Phone.renderer.location()).getPort(),
                ((TextView) row.findViewById(R.id.device_address)).getText().toString());

        // Clicking the row starts the connect. Success must set the status text, make the renderer
        // receive a GetTransportInfo request, and dismiss the chooser.
        list.performItemClick(row, 0, 0);
        waitFor(() -> MainApp.isDeviceConnect);
        assertEquals("已连接：客厅电视", main.castFragment.binding.statusText.getText().toString());
        assertTrue(Phone.renderer.actions.contains("GetTransportInfo"));
        assertFalse(chooser.isShowing());
    }

    @Test
    public void closingTheChooserDismissesIt() throws Exception {
        MainActivity main = mainScreen();
        main.castFragment.binding.shadowTwo.performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.device_close).performClick();
        assertFalse(chooser.isShowing());
    }

    @Test
    public void aTvThatDoesNotAnswerGivesTheFailureToastWithItsCode() throws Exception {
        MainActivity main = mainScreen();
        // Both URLs point at a local port that the test expects nothing to answer on. The failed
        // connect must toast the failure text with error code -1 and leave isDeviceConnect false.
        DeviceInfo gone = new DeviceInfo("旧电视", new URL("http://127.0.0.1:9/d.xml"), new URL("http://127.0.0.1:9/c"));
        // onCastItemSelected takes an index into castItems, so addItem appends the device and
        // returns its position.
        main.castFragment.onCastItemSelected(addItem(main, gone));
        waitFor(() -> "设备连接失败：-1".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(MainApp.isDeviceConnect);
    }

    /**
     * Appends a CastItem for the device and gives the fragment a new DeviceChooserDialog in place
     * of one opened by a tile click. Returns the new item's index, which is size minus one, so 0
     * for a list that started empty.
     */
    private static int addItem(MainActivity main, DeviceInfo device) {
        main.castFragment.castItems.add(new model.CastItem(device));
        main.castFragment.deviceChooser = new DeviceChooserDialog(main);
        return main.castFragment.castItems.size() - 1;
    }

    @Test
    public void mediaTilesNeedStoragePermissionThenAConnection() throws Exception {
        MainActivity main = mainScreen();
        // Without storage permission the media tile shows the unauthorised dialog instead of
        // opening a screen. Its positive button must dismiss the dialog and start, for a result,
        // the all-files-access settings page addressed to this package.
        main.castFragment.binding.shadowOne.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("应用未授权", ((TextView) ask.findViewById(R.id.dialog_title)).getText().toString());
        ask.findViewById(R.id.dialog_positive).performClick();
        assertFalse(ask.isShowing());
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // 1024 is the request code the fragment handles here. A cancelled result leaves
        // permission_file false; once MANAGE_EXTERNAL_STORAGE is granted, a result sets it true.
        main.castFragment.onActivityResult(1024, Activity.RESULT_CANCELED, null);
        assertFalse(MainApp.permission_file);
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        main.castFragment.onActivityResult(1024, Activity.RESULT_OK, null);
        assertTrue(MainApp.permission_file);

        // With permission but no connection, a media tile only toasts. After isDeviceConnect is
        // set, the tiles start ScreenActivity with a type extra: 2 from shadowFour and 0 from
        // shadowThree, the same codes MediaTest uses for video and audio.
        main.castFragment.binding.shadowOne.performClick();
        assertEquals("请连接设备后再试", ShadowToast.getTextOfLatestToast());
        MainApp.isDeviceConnect = true;
        main.castFragment.binding.shadowFour.performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(ScreenActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(2, video.getIntExtra("type", -1));
        main.castFragment.binding.shadowThree.performClick();
        assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("type", -1));
    }

    @Test
    public void tappingAMediaItemServesTheFileToTheTvAndTheControlsReachIt() throws Exception {
        // A single 1000-byte clip makes up the whole list, so row 0 is that file and the renderer
        // is expected to fetch all 1000 bytes.
        mediaFolder("clip.mp4", "1000");
        connectedClient((MainApp) app);
        // Index 0 with type 2 opens the video list.
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class,
                new Intent().putExtra("index", 0).putExtra("type", 2)).setup().get();
        ListView list = screen.mediaFragment.binding.mediaList;
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Clicking the row must save a record, serve the file and send Play; Play appearing in the
        // action log marks the end of that chain.
        list.getAdapter().getView(0, null, list).performClick();
        waitFor(() -> Phone.renderer.actions.contains("Play"));
        String path = screen.mediaFragment.mediaList.get(0).getPath();
        // The served URI ends in the file path encoded as Base64 without line breaks and then
        // URL-encoded, because Base64 output can contain slash, plus and equals characters that
        // cannot appear raw in a path segment.
        String mediaId = Base64.encodeToString(path.getBytes(), Base64.NO_WRAP);
        assertTrue(Phone.renderer.currentUri, Phone.renderer.currentUri.endsWith("/" + URLEncoder.encode(mediaId, "UTF-8")));
        assertEquals(1000, Phone.renderer.bytesFetched);
        assertEquals("PLAYING", Phone.renderer.transportState);
        // The cast also stores a record of type 2 whose URL is the file path.
        assertEquals(path, db.RecordDatabase.queryRecords(MainApp.sqLiteDatabase, 2).get(0).getUrl());

        // imageFour pauses and imageFive resumes. Moving the seek bar to 75 must send a Seek to
        // 00:01:15, which is 75 seconds, and leave the state PLAYING.
        screen.mediaFragment.binding.imageFour.performClick();
        waitFor(() -> "PAUSED_PLAYBACK".equals(Phone.renderer.transportState));
        screen.mediaFragment.binding.imageFive.performClick();
        screen.mediaFragment.binding.seekBar.setProgress(75);
        waitFor(() -> Phone.renderer.actions.contains("Seek:00:01:15"));
        assertEquals("PLAYING", Phone.renderer.transportState);
        // imageSix stops playback and also clears the item's selection.
        screen.mediaFragment.binding.imageSix.performClick();
        waitFor(() -> "STOPPED".equals(Phone.renderer.transportState));
        assertFalse(screen.mediaFragment.mediaList.get(0).isSelected());
    }

    @Test
    public void tappingARecordCastsItsFileAndLeavingTheTabStopsIt() throws Exception {
        // The record's path is the real file under the media folder, so the renderer has something
        // to fetch when the record is cast.
        String path = new File(mediaFolder("tv.mp4", "1000"), "tv.mp4").getPath();
        db.RecordDatabase.saveRecord(MainApp.sqLiteDatabase, "tv.mp4", path, 2);
        MainActivity main = mainScreen();
        connectedClient((MainApp) app);
        main.binding.seNavigation.tabs[1].performClick();
        // shadowThree selects the video records (type 2), which is where this record is stored.
        main.manageFragment.binding.shadowThree.performClick();
        ListView records = main.manageFragment.binding.listView;
        // performItemClick with a null view still reaches the item listener. castRunning turns
        // true once the cast has started.
        records.performItemClick(null, 0, 0);
        waitFor(() -> main.manageFragment.castRunning);
        String mediaId = Base64.encodeToString(path.getBytes(), Base64.NO_WRAP);
        assertTrue(Phone.renderer.currentUri, Phone.renderer.currentUri.endsWith("/" + URLEncoder.encode(mediaId, "UTF-8")));

        // Switching to tab 0 must stop the running cast: castRunning drops and the renderer
        // reports STOPPED.
        main.binding.seNavigation.tabs[0].performClick();
        waitFor(() -> !main.manageFragment.castRunning);
        assertEquals("STOPPED", Phone.renderer.transportState);
    }

    @Test
    public void actionsWithoutAConnectedTvReportAnError() throws Exception {
        // A client that was never connected must still call back, through onError with
        // ERROR_UNREACHABLE and not through onSuccess, which would record 0.
        CastClient client = new CastClient(app);
        List<Integer> codes = new ArrayList<>();
        client.play(new ResultCallback() {
            @Override
            public void onSuccess(MediaInfo info) {
                codes.add(0);
            }

            @Override
            public void onError(MediaInfo info, int code, String msg) {
                codes.add(code);
            }
        });
        waitFor(() -> !codes.isEmpty());
        assertEquals(CastClient.ERROR_UNREACHABLE, (int) codes.get(0));
    }

    @Test
    public void ssdpAnswersAndDescriptionsAreReadByTheirRules() throws Exception {
        // Header names match regardless of case, since lowercase location is found for LOCATION. A
        // missing header gives null.
        assertEquals("http://h/d.xml", DlnaServiceComponent.header("HTTP/1.1 200 OK\r\nlocation: http://h/d.xml\r\n\r\n", "LOCATION"));
        assertNull(DlnaServiceComponent.header("HTTP/1.1 200 OK\r\nST: x\r\n", "LOCATION"));
        DeviceInfo tv = DlnaServiceComponent.describe(new URL(Phone.renderer.location()));
        // The parsed control URL must be /AVTransport/control on the description's own host and
        // port.
        assertEquals(new URL(new URL(Phone.renderer.location()), "/AVTransport/control"), tv.getControlUrl());
        // A URL that does not lead to a description yields null rather than an exception.
        assertNull(DlnaServiceComponent.describe(new URL(Phone.renderer.location().replace("description.xml", "none"))));
    }

    @Test
    public void screenCaptureRequestIsAskedAndARefusalToasts() {
        // The callback is a static field. It must stay uncalled when the user refuses, and
        // destroying the activity must reset it to null so it does not outlive the request.
        boolean[] called = {false};
        RequestMediaProjectionActivity.callback = projection -> called[0] = true;
        ActivityController<RequestMediaProjectionActivity> controller = Robolectric.buildActivity(RequestMediaProjectionActivity.class).setup();
        RequestMediaProjectionActivity activity = controller.get();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The activity asks for screen capture at creation with request code 1012. Feeding
        // RESULT_CANCELED to that request must toast the refusal and finish the activity.
        assertEquals(1012, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("你拒绝了录屏操作！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertFalse(called[0]);
        controller.pause().stop().destroy();
        assertNull(RequestMediaProjectionActivity.callback);
    }
}
