/*
 * Drives the main cast screen: it finds cast receivers, lets the user pick one, connects through a
 * CastClient kept on the application object, and opens ScreenActivity. Opening ScreenActivity
 * depends on two static flags on MainApp, one for connection and one for storage permission.
 * Discovery starts from onCreateView through bindClickListeners and startDiscovery; once discovery
 * init succeeds, initCastClient creates app.helper with this fragment as its connect callback, and
 * searching begins. showDevicePicker registers a listener that rebuilds castItems, and closing the
 * picker unregisters it. The storage flow runs openScreen, then showPermissionDialog, then
 * checkStoragePermission and requestStoragePermission, with answers coming back under request code
 * 1024.
 */
package com.norrotro.castscreen.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.norrotro.castscreen.MainApp;
import com.norrotro.castscreen.R;
import com.norrotro.castscreen.activity.ScreenActivity;
import com.norrotro.castscreen.databinding.FragmentCastBinding;

import dialog.DialogBuilder;
import ad.core.AdManager;
import app.media.StorageSettings;
import model.CastItem;
import connect.ConnectCallback;
import chooser.DeviceChooserDialog;
import cast.CastClient;
import cast.CastManager;
import device.DeviceInfo;
import listener.DeviceListListener;
import listener.DiscoveryCallback;
import listener.ItemSelectListener;
import permission.ui.PermissionDialog;

import java.util.ArrayList;
import java.util.List;

public class CastFragment extends Fragment implements View.OnClickListener, ItemSelectListener, ConnectCallback {
    public FragmentCastBinding binding;
    public MainApp app;
    public DeviceChooserDialog deviceChooser;
    /**
     * Filled in place by the device listener and shown by the chooser dialog; the dialog's
     * selection index refers to positions in this list.
     */
    public List<CastItem> castItems;
    public DeviceListListener deviceListener;
    /**
     * Set by showProgress and dismissed when a runtime permission result arrives.
     */
    public PermissionDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCastBinding.inflate(inflater, container, false);
        // The application object must be MainApp, or this cast throws.
        app = (MainApp) getActivity().getApplicationContext();
        castItems = new ArrayList<>();

        // Also starts discovery, so discovery is set up again each time the view is created.
        bindClickListeners();

        //广告
        AdManager.getInstance().showBanner(getActivity(), "hight", 90, "containerid", "FL_cast");

        return binding.getRoot();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // shadow_two opens the device picker, and shadow_one, shadow_three and shadow_four open
        // the screen with type 1, 0 and 2. shadow_five starts ScreenActivity with index 1 and
        // skips the permission and connection checks.
        switch (v.getId()) {
            case R.id.shadow_two:
                showDevicePicker();
                break;

            case R.id.shadow_one:
                openScreen(1);
                break;

            case R.id.shadow_three:
                openScreen(0);
                break;

            case R.id.shadow_four:
                openScreen(2);
                break;

            case R.id.shadow_five:
                startActivity(new Intent(getActivity(), ScreenActivity.class).putExtra("index", 1));
                break;            
        }
    }

    public final void bindClickListeners(){
        binding.shadowOne.setOnClickListener(this);
        binding.shadowFour.setOnClickListener(this);
        binding.shadowTwo.setOnClickListener(this);
        binding.shadowFive.setOnClickListener(this);
        binding.shadowThree.setOnClickListener(this);
        startDiscovery();
    }

    private void stopDeviceSearch() {
        // Used as the picker's close listener, so the device listener lives only while the dialog
        // is open.
        CastManager.getInstance().removeDeviceListListener(deviceListener);
        deviceChooser.dismiss();
    }

    @Override
    public void onCastItemSelected(int selectIndex) {
        // selectIndex must fall within the current castItems; an item without a device is ignored.
        DeviceInfo device = castItems.get(selectIndex).getDevice();
        if (device == null) {
            return;
        }
        // Any current connection is dropped before connecting to the new device. app.helper is
        // assigned only in initCastClient, after discovery init succeeds.
        app.helper.disconnect();
        app.helper.connect(device);
        deviceChooser.dismiss();
    }

    @Override
    public void onIndexChanged(int index) {
    }

    public final void showDevicePicker() {
        (deviceChooser = new DeviceChooserDialog(getActivity())).setItems(castItems).setOnItemSelectListener(this).setOnCloseListener(this::stopDeviceSearch);
        deviceChooser.show();
        deviceListener = new DeviceListListener() {
            @Override
            public void onDevicesChanged(List<DeviceInfo> devices) {
                // Each update replaces the whole list with the given snapshot, so devices that are
                // no longer reported drop out.
                castItems.clear();
                for (DeviceInfo device : devices) {
                    castItems.add(new CastItem(device));
                }
                deviceChooser.refresh();
            }
        };
        CastManager.getInstance().addDeviceListListener(deviceListener);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onConnected(DeviceInfo dev, int status) {
        // The same flag is read by openScreen here and by ManageFragment before it casts.
        MainApp.isDeviceConnect = true;
        binding.statusText.setText("已连接：" + dev.getServiceInfo().getDescription().getName());
        Toast.makeText(getActivity(), "设备连接成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectFailed(DeviceInfo dev, int status, int errorCode) {
        // A failure clears the flag and shows the error code in the toast.
        MainApp.isDeviceConnect = false;
        Toast.makeText(getActivity(), "设备连接失败：" + errorCode, Toast.LENGTH_SHORT).show();
    }

    public final void openScreen(int index) {
        // Permission is checked before connection, so without storage permission the dialog
        // appears even when a device is connected.
        if (MainApp.permission_file) {
            if (MainApp.isDeviceConnect) {
                startActivity(new Intent(getActivity(), ScreenActivity.class).putExtra("index", 0).putExtra("type", index));
            } else {
                Toast.makeText(getActivity(), "请连接设备后再试", Toast.LENGTH_SHORT).show();
            }
        } else {
            showPermissionDialog();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1024 is the same request code used to open the all-files-access settings in
        // requestStoragePermission.
        if (requestCode == 1024) {
            // Only API 30 and above are handled here; on older versions the answer comes through
            // onRequestPermissionsResult instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//安卓11及以上
                if (Environment.isExternalStorageManager()) {
                    MainApp.permission_file = true;
                }
            }
        }
    }

    public final void startDiscovery() {
        CastManager.setDebug(false);
        CastManager.getInstance().init(getActivity(), new DiscoveryCallback() {
            @Override
            public void onSuccess() {
                // The client is created before searching starts, so app.helper exists by the time
                // devices can be chosen.
                initCastClient();
                CastManager.getInstance().startSearch(30);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    public final void initCastClient() {
        app.helper = new CastClient(getActivity());
        app.helper.setConnectCallback(this);
    }

    public final void showProgress(String title, String text) {
        // A new dialog is created on each call, and only the most recent one is kept in the field.
        progressDialog = new PermissionDialog(getActivity());
        progressDialog.setTitle(title).setHint(text).show();
    }

    /**
     * 请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("PermissionsResult", String.valueOf(requestCode));
        // Closes the progress dialog that requestStoragePermission shows before asking.
        progressDialog.dismiss();
        if (requestCode == 1024) {
            // Only WRITE_EXTERNAL_STORAGE decides the flag, even though READ_EXTERNAL_STORAGE is
            // requested together with it.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {//有存储权限
                Log.e("PermissionsResult", "ok");
                MainApp.permission_file = true;
            }
        }
    }

    //提示获取文件读写权限
    public final void showPermissionDialog() {
        DialogBuilder dialog = new DialogBuilder(getActivity());
        dialog.create();
        dialog.setTitle("应用未授权");
        dialog.setMessage(false, "使用该功能需要获取存储权限" + "\n\n存储权限使用说明：" + "\n该功能需要访问您的存储权限，以便访问您的媒体文件（音乐、照片、视频）进行投屏操作。\n\n是否授予应用存储权限?");
        dialog.setPositiveButton("去授权", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens if permission is already held or if checkStoragePermission
                // reports a permanent denial.
                if (!MainApp.permission_file) {
                    if (checkStoragePermission()) {
                        // Clears the stored storage flag before asking; checkStoragePermission
                        // reads this same flag on later attempts.
                        StorageSettings.setStorageEnabled(getActivity(), false);
                        requestStoragePermission();
                    }
                }
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.show();
    }

    /**
     * 检查是否已永久拒绝存储权限
     *
     * @return 已永久拒绝时显示提示并返回false，否则返回true
     */
    public final boolean checkStoragePermission() {
        // All three conditions must hold. On API 28, with the stored flag false and no rationale
        // to show, the toast appears and false is returned. On API 30 or above the method always
        // returns true.
        if (!StorageSettings.isStorageEnabled(getActivity()) && Build.VERSION.SDK_INT <= 29 && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(getActivity(), "您已永久拒绝文件读写权限。请到系统设置手动授予！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 请求文件读取权限
     */
    public final void requestStoragePermission() {
        // API 29 and below use the runtime permission dialog; newer versions send the user to the
        // system all-files-access screen, and its answer is read in onActivityResult.
        if (Build.VERSION.SDK_INT <= 29) {//安卓10及以下
            showProgress("存储权限使用说明", "用于读取媒体文件进行投屏");
            String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // If either permission is missing, both are requested together once; the break
            // prevents a second request for the other one.
            for (String permission : PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {//有权限没有通过，需要申请
                    requestPermissions(PERMISSIONS, 1024);
                    break;
                }
            }
        } else {//安卓11及以上
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            // The package URI points the settings screen at this app's own entry.
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            startActivityForResult(intent, 1024);
        }
    }
}
