// Stand-in for the Xiaomi ad SDK's settings, which are not served: only what App uses. The stand-in
// shows no ads, so it has no debug mode to keep.
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {

    public static class Builder {
        public Builder setDebug(boolean debug) {
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig();
        }
    }
}
