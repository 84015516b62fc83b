// Stand-in for the Xiaomi ad SDK, which is not served and is not rebuilt: it shows no ads.
// Its init answers the listener on the main looper after the call returns, as the real one
// answers later from its own set-up.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always answers onSuccess here and never onFailed; the real SDK can call
                // onFailed.
                listener.onSuccess();
            }
        });
    }
}
