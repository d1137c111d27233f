// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api, not the real SDK: only the members the channel
// adapters call, written from those calls. Every load reports no ad.
package com.kwad.sdk.api;

public final class SdkConfig {
    public static final class Builder {
        public Builder appId(String appId) { return this; }

        public Builder appName(String appName) { return this; }

        public Builder showNotification(boolean show) { return this; }

        public Builder debug(boolean debug) { return this; }

        public SdkConfig build() { return new SdkConfig(); }
    }
}
