/*
 * Checks the media side of the app. MediaQuery reads audio, image and video rows from the media
 * store into MediaItem objects. MediaFragment, hosted by ScreenActivity, lists those items under a
 * LoadingDialog and drives the selection and playback controls. RecordDatabase keeps cast records
 * by type, and the records tab in MainActivity lists and deletes them. The same type codes run
 * through all of these: 0 audio, 1 image, 2 video, both in the ScreenActivity type extra and in
 * saved records. Files come from mediaFolder and loading is asynchronous, so list contents are
 * polled with waitFor.
 */
package com.norrotro.castscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norrotro.castscreen.activity.MainActivity;
import com.norrotro.castscreen.activity.ScreenActivity;
import com.norrotro.castscreen.fragment.MediaFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import app.media.MediaQuery;
import cast.CastClient;
import db.RecordDatabase;
import dialog.LoadingDialog;
import model.MediaItem;
import model.RecordItem;

public class MediaTest extends AppTestBase {

    /**
     * Opens ScreenActivity at index 0, which hosts the media list; the help tile in ShellTest uses
     * index 1 to get HelpFragment instead.
     */
    private ScreenActivity mediaScreen(int type) {
        return Robolectric.buildActivity(ScreenActivity.class,
                new Intent().putExtra("index", 0).putExtra("type", type)).setup().get();
    }

    @Test
    public void videoScreenListsThePhonesVideosUnderALoadingDialog() throws Exception {
        // Each name is paired with the value later shown as its size in bytes. The jpg must be
        // left out of the video list, so exactly two rows are expected.
        mediaFolder("a.mp4", "10", "b.mp4", "20", "c.jpg", "5");
        ScreenActivity screen = mediaScreen(2);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        ListView list = screen.mediaFragment.binding.mediaList;
        // The loading dialog is showing right after setup and must be dismissed once the query
        // finishes.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertFalse(loading.isShowing());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("b.mp4", ((TextView) row.findViewById(R.id.title_text)).getText().toString());
        // The subtitle holds size and duration separated by two spaces: the 20-byte b.mp4 gives 20
        // B and a duration of 00:00.
        assertEquals("20 B  00:00", ((TextView) row.findViewById(R.id.subtitle_text)).getText().toString());
        // imageSeven shows the video icon for type 2.
        assertEquals(R.mipmap.video_80px, shadowOf(screen.mediaFragment.binding.imageSeven.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anEmptyOrUnreachableStoreShowsAnEmptyList() throws Exception {
        // An empty folder gives zero rows. Unregistering the media provider makes the query fail,
        // and the screen must still close its loading dialog and show zero rows.
        mediaFolder();
        ScreenActivity screen = mediaScreen(0);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals(0, screen.mediaFragment.binding.mediaList.getAdapter().getCount());
        ShadowContentResolver.registerProviderInternal("media", null);
        ScreenActivity unreachable = mediaScreen(1);
        Dialog loadingAgain = ShadowDialog.getLatestDialog();
        waitFor(() -> !loadingAgain.isShowing());
        assertEquals(0, unreachable.mediaFragment.binding.mediaList.getAdapter().getCount());
    }

    @Test
    public void eachKindIsReadWithItsOwnColumnsAndAudioTakesItsFoldersArt() throws Exception {
        File dir = mediaFolder("photo.png", "7", "AlbumArt.jpg", "9");
        // 16000 frames of 8-bit mono at 8000 Hz last 16000 / 8000 = 2 seconds, which is why the
        // duration reads 00:02.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[16000]), new AudioFormat(8000, 8, 1, true, false), 16000),
                AudioFileFormat.Type.WAVE, new File(dir, "song.wav"));
        List<MediaItem> audio = MediaQuery.listAudio(app);
        assertEquals(1, audio.size());
        assertEquals(0, audio.get(0).getType());
        assertEquals("00:02", audio.get(0).getDuration());
        // With AlbumArt.jpg in the same folder, the audio item's thumbnail is an albumart content
        // URI. Once that file is deleted, a fresh query gives a null thumbnail.
        assertEquals("content://media/external/audio/albumart/1", String.valueOf(audio.get(0).getThumbnailUri()));
        new File(dir, "AlbumArt.jpg").delete();
        assertNull(MediaQuery.listAudio(app).get(0).getThumbnailUri());
        List<MediaItem> images = MediaQuery.listImages(app);
        assertEquals(1, images.size());
        // Images have no length, so the duration field holds the word Image.
        assertEquals("Image", images.get(0).getDuration());
        assertEquals(new File(dir, "photo.png").getPath(), images.get(0).getPath());
        // 3725000 ms is 3725 s, that is 1 h 2 min 5 s, so the hour field appears as 01:02:05;
        // without an hour part the result is two fields, as 00:02 above shows.
        assertEquals("01:02:05", MediaQuery.formatDuration(3725000));
    }

    @Test
    public void selectingAnImageShowsTheControlsWithPlaybackDisabledAndStopClearsIt() throws Exception {
        mediaFolder("p.jpg", "100");
        ((MainApp) app).helper = new CastClient(app);
        ScreenActivity screen = mediaScreen(1);
        MediaFragment media = screen.mediaFragment;
        ListView list = media.binding.mediaList;
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Selecting an image marks it selected and shows imageOne. Pause, resume and the seek bar
        // stay disabled because a picture has no playback.
        list.getAdapter().getView(0, null, list).performClick();
        assertTrue(media.mediaList.get(0).isSelected());
        assertEquals(View.VISIBLE, media.binding.imageOne.getVisibility());
        assertFalse(media.binding.imageFour.isEnabled());
        assertFalse(media.binding.imageFive.isEnabled());
        assertFalse(media.binding.seekBar.isEnabled());

        // imageOne shows shadowLayout and imageTwo hides it again.
        media.binding.imageOne.performClick();
        assertEquals(View.VISIBLE, media.binding.shadowLayout.getVisibility());
        media.binding.imageTwo.performClick();
        assertEquals(View.GONE, media.binding.shadowLayout.getVisibility());

        // The row is rebuilt so it reflects the selected state: status_icon is visible, and
        // action_icon deselects the item and hides imageOne.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.status_icon).getVisibility());
        row.findViewById(R.id.action_icon).performClick();
        assertFalse(media.mediaList.get(0).isSelected());
        assertEquals(View.GONE, media.binding.imageOne.getVisibility());
    }

    @Test
    public void recordsAreKeptByTypeNewestFirst() {
        // Records are saved with types 0, 1 and 0. Querying type 0 returns only the two audio
        // records, newest first, so two.mp3 leads. Deleting it by id leaves one.mp3, and type 1
        // keeps its single record.
        RecordDatabase.saveRecord(MainApp.sqLiteDatabase, "one.mp3", "/m/one.mp3", 0);
        RecordDatabase.saveRecord(MainApp.sqLiteDatabase, "pic.jpg", "/m/pic.jpg", 1);
        RecordDatabase.saveRecord(MainApp.sqLiteDatabase, "two.mp3", "/m/two.mp3", 0);
        List<RecordItem> audio = RecordDatabase.queryRecords(MainApp.sqLiteDatabase, 0);
        assertEquals(2, audio.size());
        assertEquals("two.mp3", audio.get(0).getName());
        RecordDatabase.deleteRecord(MainApp.sqLiteDatabase, audio.get(0).getId());
        assertEquals("one.mp3", RecordDatabase.queryRecords(MainApp.sqLiteDatabase, 0).get(0).getName());
        assertEquals(1, RecordDatabase.queryRecords(MainApp.sqLiteDatabase, 1).size());
    }

    @Test
    public void recordsTabListsAChosenTypeDeletesOnConfirmAndNeedsAConnectionToCast() {
        // Tab 1 opens on the audio records (type 0), so one row shows. shadowOne switches to
        // images, which have two rows with the newer q.jpg first; shadowThree switches to video,
        // which has none.
        RecordDatabase.saveRecord(MainApp.sqLiteDatabase, "a.mp3", "/m/a.mp3", 0);
        RecordDatabase.saveRecord(MainApp.sqLiteDatabase, "p.jpg", "/m/p.jpg", 1);
        RecordDatabase.saveRecord(MainApp.sqLiteDatabase, "q.jpg", "/m/q.jpg", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.seNavigation.tabs[1].performClick();
        ListView list = main.manageFragment.binding.listView;
        assertEquals(1, list.getAdapter().getCount());
        main.manageFragment.binding.shadowOne.performClick();
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("q.jpg", ((TextView) first.findViewById(R.id.item_title)).getText().toString());
        main.manageFragment.binding.shadowThree.performClick();
        assertEquals(0, list.getAdapter().getCount());
        main.manageFragment.binding.shadowOne.performClick();

        // A long press asks for confirmation. The negative button dismisses the dialog and deletes
        // nothing, so both image records remain.
        list.getOnItemLongClickListener().onItemLongClick(list, first, 0, 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.dialog_message)).getText().toString().contains("要删除此投屏记录吗？"));
        ask.findViewById(R.id.dialog_negative).performClick();
        assertFalse(ask.isShowing());
        assertEquals(2, RecordDatabase.queryRecords(MainApp.sqLiteDatabase, 1).size());

        list.getOnItemLongClickListener().onItemLongClick(list, first, 0, 0);
        // The positive button deletes the long-pressed q.jpg and the list drops to one row,
        // leaving p.jpg.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("p.jpg", RecordDatabase.queryRecords(MainApp.sqLiteDatabase, 1).get(0).getName());

        // With no connected device, a record tap only toasts instead of casting.
        list.performItemClick(null, 0, 0);
        assertEquals("请连接设备后再进行投屏操作", ShadowToast.getTextOfLatestToast());
    }
}
