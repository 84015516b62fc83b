// Stand-in for the Xiaomi ad SDK's init listener, which is not served: only what App uses.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
