/*
 * Sets up analytics, the Mi game platform and the ad SDK, and counts started activities to notice
 * when the app returns from the background. onCreate stores the singleton and starts the SDKs only
 * if the saved "agreeUserPolicy" preference is true or the channel metadata equals a fixed value.
 * It then registers the lifecycle callbacks and stamps lastSplashTime. When the count of
 * started-but-unstopped activities drops to zero, the app is marked as in the background. The next
 * start of the game activity, if more than a minute has passed since the last splash, relaunches
 * SplashActivity.
 */
package com.evnelia.color.pixel.digit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.evnelia.color.pixel.digit.ui.activity.SplashActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import org.cocos2dx.javascript.AppActivity;

public class App extends Application  {


    /**
     * Set in onCreate; both getApplication and getApp return it, so it is null before onCreate
     * runs.
     */
    private static App mApplication;


    /**
     * Started minus stopped activities; zero means no activity is visible.
     */
    private int activityCount = 0;

    /**
     * Starts true so the first activity start at launch never triggers the splash.
     */
    private boolean isForeground = true;
    /**
     * Set only by the ad SDK success callback; nothing resets it.
     */
    private boolean isADInit = false;

    private long lastSplashTime = 0;



    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {// 创建
        }

        // Example: the game is stopped, then started again after 90000 ms, which is more than
        // 60000, so SplashActivity opens with "fromMain" set. After 30000 ms only isForeground is
        // restored.
        @Override
        public void onActivityStarted(Activity activity) {
            activityCount++;
            if (!isForeground) {
                isForeground = true;
                // Show the splash again when the game returns from background after more than a minute
                if (activity instanceof AppActivity && System.currentTimeMillis() - lastSplashTime > 60000) {
                    Intent intent = new Intent(activity, SplashActivity.class);
                    // The Application context has no task of its own, so NEW_TASK is needed to
                    // start an activity from it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("fromMain",true);
                    startActivity(intent);
                    lastSplashTime = System.currentTimeMillis();
                }
            }
            // 可见
        }

        @Override
        public void onActivityResumed(Activity activity) {

            // 可交互
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // 不可见
            activityCount--;
            if (activityCount == 0) {
                isForeground = false;
            }

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // 销毁

        }
    };

    public static App getApplication() {
        return mApplication;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        mApplication = this;


        // Until the user agrees to the policy, no SDK is initialised here; initUmeng can be called
        // later once consent is given.
        if (getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("agreeUserPolicy", false) || "momoyu".equals(getChannel())) {
            initUmeng();
        }

        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        // Counting starts at launch, so a return within a minute of launch shows no splash.
        lastSplashTime = System.currentTimeMillis();

    }

    private void initMiSDK() {
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_MI_APP_ID");    //写入APPID
        appInfo.setAppKey("YOUR_MI_APP_KEY");// 写入AppKey
        MiCommplatform.getInstance().setAppInfo(appInfo);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDex.install(this);

    }


    public void initAD(){
        MIMOAdSdkConfig sdkConfig = new MIMOAdSdkConfig.Builder().setDebug(false).build();



        MiMoNewSdk.init(this, "YOUR_MI_APP_ID", "门都没有", sdkConfig, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                isADInit = true;
                Log.i("onSuccess", "onSuccess");
            }

            @Override
            public void onFailed(int code) {
                Log.i("onFailed", "onFailed " + code);
            }
        });

    }








    public static App getApp(){
        return mApplication;
    }


    /**
     * initAD reports success through its listener, so a call that starts initialisation still
     * returns false; a later call sees true.
     */
    public boolean getADInit(){
        if(!isADInit){
            initAD();
        }
        return isADInit;
    }

    /**
     * Records user consent with the Mi platform before analytics, ads and app info are set up.
     */
    public void initUmeng() {

        MiCommplatform.getInstance().onUserAgreed(this);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        initAD();
        initMiSDK();

    }


    /**
     * Reads the UMENG_CHANNEL manifest metadata, and returns an empty string if the package lookup
     * fails.
     */
    public String getChannel() {

        try {

            ApplicationInfo applicationInfo = getPackageManager()

                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

            return applicationInfo.metaData.getString("UMENG_CHANNEL");

        } catch (PackageManager.NameNotFoundException e) {

            return "";

        }

    }

}
