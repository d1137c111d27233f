// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api, not the real SDK: only the members the channel
// adapters call, written from those calls. Every load reports no ad.
package com.kwad.sdk.api;

public final class KsVideoPlayConfig {
    public static final class Builder {
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
