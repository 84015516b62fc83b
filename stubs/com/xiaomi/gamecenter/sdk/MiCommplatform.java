// Stand-in for the Xiaomi game-center SDK (sign-in and payment), which is not served and is not
// rebuilt: it signs no one in and takes no payment, and keeps what the app tells it.
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MiCommplatform {
    private static MiCommplatform instance;

    private boolean userAgreed;
    private MiAppInfo appInfo;

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Context context) {
        userAgreed = true;
    }

    public boolean isUserAgreed() {
        return userAgreed;
    }

    public void setAppInfo(MiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public MiAppInfo getAppInfo() {
        return appInfo;
    }
}
