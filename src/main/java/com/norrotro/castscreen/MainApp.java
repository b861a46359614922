/*
 * Application subclass that prepares process-wide state at start: it reads the channel, opens the
 * writable SQLite database and pre-initializes analytics with that channel. It also registers a
 * lifecycle tracker that counts started activities. The static fields (database, channel,
 * connection and file-permission flags) are shared with activities, which read and write them
 * directly. The tracker calls a foreground hook when the first activity starts after all were
 * stopped.
 */
package com.norrotro.castscreen;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import cast.CastClient;

import db.DataBaseHelper;

import util.AppHelper;

public class MainApp extends Application {
    public static boolean isDeviceConnect=false;
    public static boolean permission_file=false;

    public CastClient helper;
    public static SQLiteDatabase sqLiteDatabase;
    public ActivityTracker activityTracker;
    // number of currently started activities
    public static int activityCount = 0;

    public static int getActivityCount() {
        return activityCount;
    }

    /**
     * Post-increment returns the count before adding one, so the first started activity gets 0;
     * the tracker ignores the return value and rereads the count instead.
     */
    public static int incrementActivityCount() {
        return activityCount++;
    }

    public static int decrementActivityCount() {
        return activityCount--;
    }
    public static String INITCHANNEL="adtest1202";

    @Override
    public void onCreate() {
        super.onCreate();

        // The channel must be replaced before the analytics pre-init below, which receives it; the
        // splash screen reads the same static value later.
        INITCHANNEL = AppHelper.getChannel(getApplicationContext());
        DataBaseHelper dataBaseHelper = new DataBaseHelper(getApplicationContext(), "netcast.db", null, 1);
        // Opened once per process and kept in a static field, so other code can reuse the handle
        // instead of opening the database again.
        sqLiteDatabase = dataBaseHelper.getWritableDatabase();

        activityTracker = new ActivityTracker();
        registerActivityLifecycleCallbacks(activityTracker);
        UMConfigure.preInit(this,"YOUR_UMENG_APP_KEY",INITCHANNEL);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public class ActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityStarted(Activity activity) {
            // Counting start/stop keeps the total above zero while moving between activities,
            // because the next activity starts before the previous one stops; it reaches 0 only
            // when the app leaves the foreground.
            incrementActivityCount();
            // app came back to the foreground with an activity other than the splash screen
            if (getActivityCount()==1&&!activity.getClass().getSimpleName().equals("SplashActivity")){
                AppHelper.onAppForeground(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            decrementActivityCount();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        @Override
        public void onActivityResumed(Activity activity) {}
        @Override
        public void onActivityPaused(Activity activity) {}
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override
        public void onActivityDestroyed(Activity activity) {}
    }
}
