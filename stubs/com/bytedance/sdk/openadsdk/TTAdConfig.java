// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk.openadsdk, not the real SDK: only the members
// the channel adapters call, written from those calls. Every load reports no ad.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    public static final class Builder {
        public Builder appId(String appId) { return this; }

        public Builder useTextureView(boolean use) { return this; }

        public Builder appName(String name) { return this; }

        public Builder titleBarTheme(int theme) { return this; }

        public Builder allowShowNotify(boolean allow) { return this; }

        public Builder debug(boolean debug) { return this; }

        public Builder directDownloadNetworkType(int... types) { return this; }

        public Builder supportMultiProcess(boolean support) { return this; }

        public Builder needClearTaskReset(String... names) { return this; }

        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
