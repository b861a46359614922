/*
 * Lists saved cast records from RecordDatabase, filtered by a type picked with three buttons.
 * Tapping a record casts its URL to the connected device, and a long press deletes it after
 * confirmation. The adapter is created once in initViews over records, and loadRecords replaces
 * records with a fresh query result that it passes to the adapter. Casting goes through the shared
 * app.helper: startCast issues a stop, sets new media params and plays, while castRunning follows
 * the success callbacks of those calls.
 */
package com.norrotro.castscreen.fragment;

import dialog.DialogBuilder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ad.core.AdManager;
import media.MediaInfo;

import com.norrotro.castscreen.MainApp;
import com.norrotro.castscreen.R;
import com.norrotro.castscreen.databinding.FragmentManageBinding;

import adapter.RecordAdapter;
import model.RecordItem;
import db.RecordDatabase;
import device.CastParams;
import listener.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class ManageFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
    public FragmentManageBinding binding;

    public MainApp app;
    public List<RecordItem> records;
    /**
     * Set by onClick just before loadRecords; it starts at 0 until a button is clicked.
     */
    public int queryType;
    public RecordAdapter adapter;
    public boolean castRunning;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        app = (MainApp) getActivity().getApplicationContext();
        binding = FragmentManageBinding.inflate(inflater, container, false);
        // Starts empty; no records appear until a filter button triggers loadRecords.
        records = new ArrayList<>();        

        initViews();

        //广告
        AdManager.getInstance().showBanner(getActivity(), "hight", 90, "containerid", "FL_mana");

        return binding.getRoot();
    }

    public final void initViews() {
        binding.shadowTwo.setOnClickListener(this);
        binding.shadowOne.setOnClickListener(this);
        binding.shadowThree.setOnClickListener(this);
        adapter = new RecordAdapter(records);
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(this);
        binding.listView.setOnItemLongClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each button stores its filter value and reloads right away, so the list always
            // matches the last button clicked.
            case R.id.manage_one:
                queryType = 1;
                loadRecords();
                break;

            case R.id.manage_two:
                queryType = 0;
                loadRecords();
                break;

            case R.id.manage_three:
                queryType = 2;
                loadRecords();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (MainApp.isDeviceConnect) {
            // position indexes records, so records must be in the same order as the adapter's
            // rows.
            startCast(records.get(position).getUrl());
        } else {
            Toast.makeText(getActivity(), "请连接设备后再进行投屏操作", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        confirmDelete(position);
        // Returning true consumes the long press, so the item click does not also fire.
        return true;
    }

    public final void confirmDelete(int position) {
        DialogBuilder dialog = new DialogBuilder(getActivity());
        dialog.create();
        dialog.setTitle("提示");
        dialog.setMessage(true, "\n要删除此投屏记录吗？\n");
        dialog.setPositiveButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is deleted by id from the database, then the same position is removed
                // from the list. position was fixed when the dialog was built.
                RecordDatabase.deleteRecord(MainApp.sqLiteDatabase, records.get(position).getId());
                records.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    public final void startCast(String url) {
        CastParams castParams = new CastParams();
        if (!TextUtils.isEmpty(url)) {
            // The media id is the URL's bytes in Base64 with NO_WRAP, so it has no line breaks;
            // for example "abc" becomes "YWJj". A null or empty URL leaves both id and URL unset.
            castParams.setMediaId(Base64.encodeToString(url.getBytes(), Base64.NO_WRAP));
            castParams.setUrl(url);
        }
        // The stop is issued before the new params are set and play is called.
        stopCast();
        castParams.setMediaType(3);
        app.helper.setMediaParams(castParams);
        app.helper.play(new ResultCallback() {
            @Override
            public void onSuccess(@Nullable MediaInfo info) {
                // castRunning becomes true only on success; an error leaves it unchanged.
                castRunning = true;
            }

            @Override
            public void onError(@Nullable MediaInfo info, int errorCode, @Nullable String errorMessage) {
            }
        });
    }

    public void stopCast() {
        app.helper.stop(new ResultCallback() {
            @Override
            public void onSuccess(@Nullable MediaInfo info) {
                // Cleared only when the stop succeeds; a failed stop leaves the previous value.
                castRunning = false;
            }

            @Override
            public void onError(@Nullable MediaInfo info, int errorCode, @Nullable String errorMessage) {
            }
        });
    }

    public void loadRecords() {
        // records is replaced by a new list, and the cast below requires queryRecords to return an
        // ArrayList, or it throws ClassCastException.
        records = RecordDatabase.queryRecords(MainApp.sqLiteDatabase, queryType);
        adapter.setData((ArrayList<RecordItem>) records);
        adapter.notifyDataSetChanged();
    }
}
