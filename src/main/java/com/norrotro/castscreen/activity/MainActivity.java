/*
 * Main screen with three bottom tabs: cast, records and user. onCreate styles the window, inflates
 * the binding, hands the fragments and their parallel title and icon arrays to the navigation
 * view, and records file permission in the shared app flag. The navigation view reports tab
 * changes back through onTabSelected, which refreshes the records or stops a running cast. The
 * back key shows an interstitial and an exit confirmation. Resume and pause are forwarded to
 * analytics.
 */
package com.norrotro.castscreen.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.norrotro.castscreen.MainApp;
import com.norrotro.castscreen.R;
import com.norrotro.castscreen.databinding.ActivityMainBinding;
import com.norrotro.castscreen.fragment.CastFragment;
import com.norrotro.castscreen.fragment.ManageFragment;
import com.norrotro.castscreen.fragment.UserFragment;

import ad.core.AdManager;

import java.util.ArrayList;
import java.util.List;

import navmode.NavigationMode;

import navlistener.OnTabSelectedListener;

import statusbar.StatusBarHelper;

import util.AppHelper;
import util.ExitDialog;

public class MainActivity extends AppCompatActivity implements OnTabSelectedListener {
    public ActivityMainBinding binding;
    /**
     * Titles and both icon arrays are indexed by tab position, so they must stay in the same order
     * as the fragments added in initTabs.
     */
    public String[] tabTitles = {"媒体投屏", "投屏记录", "我的"};
    public List<Fragment> fragments = new ArrayList<>();
    public int[] iconsNormal = {R.drawable.film_default,R.drawable.ui_tab8_default , R.drawable.user_default };
    public int[] iconsSelected = {R.drawable.film_click,R.drawable.ui_tab8_click , R.drawable.user_click};
    public CastFragment castFragment = new CastFragment();
    public ManageFragment manageFragment = new ManageFragment();
    public UserFragment userFragment= new UserFragment();

    @Override
    public void onTabSelected(int index) {
        // Index 1 is the records tab, the second fragment added in initTabs. Selecting it reloads
        // the records, and switching to any other tab stops a cast still running there.
        if (index==1)
            manageFragment.loadRecords();
        else {
            if (manageFragment.castRunning) {
                manageFragment.stopCast();
            }
        }
    }

    public final void showExitDialog(){
        ExitDialog dialog=new ExitDialog(this);
        TextView sure= dialog.findViewById(R.id.sure);
        TextView cancel= dialog.findViewById(R.id.cancel);
        dialog.show();

        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams=dialog.getWindow().getAttributes();
        // The dialog is 90% of the display width, e.g. 1080 px gives 972 px; the attributes are
        // applied after show().
        layoutParams.width=(int)(d.getWidth()* 0.9);
        dialog.getWindow().setAttributes(layoutParams);


        // After 1000 ms on the main thread, the confirm button is set enabled.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sure.setEnabled(true);
            }
        },1000);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming is the only path in this activity that finishes it from the back key,
                // because onKeyDown consumes that key.
                MainActivity.this.finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public final void checkStoragePermission() {
        // API 30 and above check all-files access. Older levels check the legacy write permission,
        // where 0 is PackageManager.PERMISSION_GRANTED; if it is not granted there, the flag keeps
        // its previous value.
        if (Build.VERSION.SDK_INT>=30){
            MainApp.permission_file = Environment.isExternalStorageManager();
        }else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0){
            MainApp.permission_file = true;
        }
    }

    public final void initTabs() {
        fragments.add(castFragment);
        fragments.add(manageFragment);
        fragments.add(userFragment);
        // Each setter returns the builder. setup() comes last so it sees every option, including
        // this activity as the tab listener.
        binding.seNavigation
                .setFragments(fragments)
                .setTitles(tabTitles)
                .setNormalIcons(iconsNormal)
                .setSelectedIcons(iconsSelected)
                .setSelectedColor("#447bfe")
                .setNormalColor("#bfbfbf")
                .setMode(NavigationMode.SE_NAVIGATION_MODE_NORMAL)
                .setFragmentManager(getSupportFragmentManager())
                .setListener(this)
                .setup();
    }
    public final void setupWindow() {
        StatusBarHelper.setTranslucent(this,0,null );
        StatusBarHelper.setLightStatusBar(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        // The binding must exist before initTabs, which reaches the navigation view through it.
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initTabs();
        checkStoragePermission();
        AppHelper.onMainCreate(this);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back behaviour never runs. Both the
        // interstitial request and the exit dialog happen on every press.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            AdManager.getInstance().showInterstitial(this);
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics pause and resume are paired with the lifecycle callbacks so that session time
        // is tracked.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
