/*
 * Stand-in for the bytedance ad SDK (an ad service, not served as a jar): only the types and
 * members that the app calls. Every load answers at once on the UI thread with one plain test ad.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    /**
     * Setters here drop their values; the SDK's builder keeps them for the built config.
     */
    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder themeStatus(int themeStatus) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
