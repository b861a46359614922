/*
 * Lists the device's audio, image or video items, chosen by type, and casts a tapped item through
 * the shared helper held by MainApp, with a slide-in panel of playback controls. onCreateView
 * builds the empty list and adapter, then starts a background load that swaps in the queried list.
 * Tapping an item moves the selection, updates the preview, sends a play request, saves a record
 * to the database and reveals a button that opens the control panel. The panel's buttons and seek
 * bar forward pause, resume, seek and stop to the helper, and every request's callbacks are empty,
 * so results and errors are ignored. setType must be called before the view is created, because
 * initView reads type for the header icon and the query.
 */
package com.norrotro.castscreen.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import media.MediaInfo;

import com.bumptech.glide.Glide;
import com.norrotro.castscreen.MainApp;
import com.norrotro.castscreen.R;
import com.norrotro.castscreen.databinding.FragmentMediaBinding;

import adapter.MediaAdapter;

import model.MediaItem;

import adapter.ConnectCallback;

import db.RecordDatabase;

import app.media.MediaQuery;

import device.CastParams;

import listener.ResultCallback;

import dialog.LoadingDialog;

import ad.core.AdManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's item callback, the click listener for the panel buttons and the seek bar
 * listener, so all user input arrives through this one object.
 */
public class MediaFragment extends Fragment implements ConnectCallback, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public Animation showAnim, hideAnim;
    /**
     * True while the control panel is shown; onItemStop checks it so the hide animation only runs
     * on an open panel.
     */
    public boolean controlsVisible;
    public FragmentMediaBinding binding;
    public MainApp mainApp;
    /**
     * Indexed by type, in the order audio 0, photo 1, video 2, so type must stay within 0 to 2 for
     * initView.
     */
    public int[] imageResIds;
    /**
     * Starts empty and is replaced as a whole by the list the loader thread returns.
     */
    public List<MediaItem> mediaList;
    public MediaAdapter adapter;
    public LoadingDialog loadingDialog;
    /**
     * Index of the last selected item; it defaults to 0, so the first tap clears item 0's flag,
     * which is already false, before selecting the new one.
     */
    public int currentIndex;
    /**
     * 0 queries audio, 1 images and 2 videos; it also picks the header icon.
     */
    public int type;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The application context is cast to MainApp to reach the shared cast helper used by every
        // cast method.
        mainApp = (MainApp) getActivity().getApplicationContext();
        binding = FragmentMediaBinding.inflate(inflater, container, false);
        imageResIds = new int[]{R.mipmap.audio_80px, R.mipmap.photo_80px, R.mipmap.video_80px};
        mediaList = new ArrayList<>();
        // Runs after mediaList exists because the adapter is built around that list.
        initView();
        AdManager.getInstance().showBanner(getActivity(), "hight", 90, "containerid", "FL_media");
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends any running cast when the fragment is destroyed, even if nothing was played.
        stopCast();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // image_one opens the panel, image_two closes it, image_four pauses, image_five resumes
        // and image_six stops the cast and clears the selection.
        switch (v.getId()) {
            case R.id.image_one:
                binding.shadowLayout.startAnimation(showAnim);
                binding.shadowLayout.setVisibility(View.VISIBLE);
                controlsVisible = true;
                break;
            case R.id.image_two:
                binding.shadowLayout.startAnimation(hideAnim);
                binding.shadowLayout.setVisibility(View.GONE);
                controlsVisible = false;
                break;
            case R.id.image_four:
                binding.timeText.setText("已暂停");
                pauseCast();
                break;
            case R.id.image_five:
                binding.timeText.setText("正在投屏");
                startCast();
                break;
            case R.id.image_six:
                // currentIndex is left unchanged, so tapping the same item afterwards passes the
                // isSelected check and casts it again.
                mediaList.get(currentIndex).setSelected(false);
                adapter.notifyDataSetChanged();
                binding.imageOne.setVisibility(View.GONE);
                binding.shadowLayout.startAnimation(hideAnim);
                binding.shadowLayout.setVisibility(View.GONE);
                controlsVisible = false;
                stopCast();
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every progress change is sent as a seek position, whether or not it came from the user's
        // touch.
        seekCast(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Tapping the item that is already selected does nothing. Otherwise, with currentIndex 2 and a
     * tap on item 5, item 2 is deselected, item 5 is selected and previewed, play is requested, a
     * record is saved and currentIndex becomes 5.
     */
    @Override
    public void onItemClick(int index) {
        String name = mediaList.get(index).getName();
        String path = mediaList.get(index).getPath();
        int mediaType = mediaList.get(index).getType();

        if (!mediaList.get(index).isSelected()) {
            mediaList.get(currentIndex).setSelected(false);
            mediaList.get(index).setSelected(true);
            adapter.notifyDataSetChanged();
            showMedia(index);
            // castMedia stops the current cast before starting the new one.
            castMedia(path);
            binding.imageOne.startAnimation(showAnim);
            binding.imageOne.setVisibility(View.VISIBLE);
            RecordDatabase.saveRecord(MainApp.sqLiteDatabase, name, path, mediaType);
            currentIndex = index;
        }
    }

    @Override
    public void onItemStop(int index) {
        // Called by the adapter to stop an item; the panel is only animated shut when
        // controlsVisible says it is open.
        mediaList.get(index).setSelected(false);
        adapter.notifyDataSetChanged();
        binding.imageOne.setVisibility(View.GONE);
        if (controlsVisible) {
            binding.shadowLayout.startAnimation(hideAnim);
            binding.shadowLayout.setVisibility(View.GONE);
            controlsVisible = false;
        }
        stopCast();
    }

    public final void loadMediaData() {
        // The dialog stored in the field is the one the UI-thread step below dismisses.
        showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The query runs off the main thread; its result is handed back through
                // runOnUiThread.
                switch (type) {
                    case 0:
                        mediaList = MediaQuery.listAudio(getActivity());
                        break;
                    case 1:
                        mediaList = MediaQuery.listImages(getActivity());
                        break;
                    case 2:
                        mediaList = MediaQuery.listVideos(getActivity());
                        break;
                }
                // Skipped when the fragment is no longer attached to an activity.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            // An empty result leaves the adapter holding its initial empty list.
                            if (mediaList.size() > 0) {
                                adapter.setData(mediaList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public final void loadAnimations() {
        showAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.media_controls_show);
        hideAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.media_controls_hide);
    }

    /**
     * Animations are loaded before the listeners are set so the click handlers can use them; the
     * data load runs last, once the adapter is attached.
     */
    public final void initView() {
        loadAnimations();
        binding.imageSeven.setImageResource(imageResIds[type]);
        adapter = new MediaAdapter(getActivity(), mediaList);
        adapter.setCallback(this);
        binding.mediaList.setAdapter(adapter);
        binding.imageOne.setOnClickListener(this);
        binding.imageTwo.setOnClickListener(this);
        binding.imageFour.setOnClickListener(this);
        binding.imageFive.setOnClickListener(this);
        binding.imageSix.setOnClickListener(this);
        binding.seekBar.setOnSeekBarChangeListener(this);
        loadMediaData();
    }

    /**
     * Audio shows its thumbnail or a default icon; images and videos load from the file path with
     * Glide.
     */
    public final void showMedia(int index) {
        switch (mediaList.get(index).getType()) {
            case 0:
                if (mediaList.get(index).getThumbnailUri() != null) {
                    binding.imageThree.setImageURI(mediaList.get(index).getThumbnailUri());
                } else {
                    binding.imageThree.setImageResource(R.mipmap.ic_audio);
                }
                break;
            case 1:
                Glide.with(getActivity()).load(mediaList.get(index).getPath()).into(binding.imageThree);
                // For images the pause and resume buttons and the seek bar are disabled.
                binding.imageFour.setImageResource(R.mipmap.ic_button_start);
                binding.imageFive.setImageResource(R.mipmap.ic_button_disable_start);
                binding.imageFour.setEnabled(false);
                binding.imageFive.setEnabled(false);
                binding.seekBar.setEnabled(false);
                break;
            case 2:
                Glide.with(getActivity()).load(mediaList.get(index).getPath()).into(binding.imageThree);
                break;
        }
        // The item name goes into durationText, and timeText shows the casting status.
        binding.durationText.setText(mediaList.get(index).getName());
        binding.timeText.setText("正在投屏");
    }

    /**
     * Sends a pause request to the cast helper; the outcome is not reported.
     */
    public final void pauseCast() {
        mainApp.helper.pause(new ResultCallback() {
            @Override
            public void onSuccess(@Nullable MediaInfo info) {
            }

            @Override
            public void onError(@Nullable MediaInfo info, int code, @Nullable String msg) {

            }
        });
    }

    /**
     * Resumes the cast through the helper; success and error callbacks are empty.
     */
    public final void startCast() {
        mainApp.helper.start(new ResultCallback() {
            @Override
            public void onSuccess(@Nullable MediaInfo info) {
            }

            @Override
            public void onError(@Nullable MediaInfo info, int code, @Nullable String msg) {

            }
        });
    }

    /**
     * Must run before onCreateView, since initView reads type once.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * A new dialog is created on each load and stored so the loader can dismiss it.
     */
    public final void showLoadingDialog() {
        loadingDialog = new LoadingDialog(getActivity(), "读取数据", R.mipmap.loading_poster, true);
        loadingDialog.show();
    }

    /**
     * Passes the seek bar's raw progress value straight to the helper as the position.
     */
    public final void seekCast(int position) {
        mainApp.helper.seek(position, new ResultCallback() {
            @Override
            public void onSuccess(@Nullable MediaInfo info) {
            }

            @Override
            public void onError(@Nullable MediaInfo info, int code, @Nullable String msg) {

            }
        });
    }

    /**
     * For a url of "a" the media id is the Base64 text "YQ==", and NO_WRAP keeps a line break out
     * of longer ids. An empty or null url leaves id and url unset, but play is still requested.
     */
    public final void castMedia(String url) {
        CastParams params = new CastParams();
        if (!TextUtils.isEmpty(url)) {
            params.setMediaId(Base64.encodeToString(url.getBytes(), Base64.NO_WRAP));
            params.setUrl(url);
        }
        stopCast();
        // Media type 3 is sent for every item, whatever its own type.
        params.setMediaType(3);
        mainApp.helper.setMediaParams(params);
        mainApp.helper.play(new ResultCallback() {
            @Override
            public void onSuccess(@Nullable MediaInfo info) {
            }

            @Override
            public void onError(@Nullable MediaInfo info, int code, @Nullable String msg) {

            }
        });
    }

    /**
     * Sends a stop request; called before each new play, on stop actions and on destroy.
     */
    public final void stopCast() {
        mainApp.helper.stop(new ResultCallback() {
            @Override
            public void onSuccess(@Nullable MediaInfo info) {
            }

            @Override
            public void onError(@Nullable MediaInfo info, int code, @Nullable String msg) {

            }
        });
    }
}
