// Stand-in for the GDT ad SDK com.qq.e, not the real SDK: only the members the channel adapters
// call, written from those calls. Every load reports no ad.
package com.qq.e.ads.cfg;

public final class VideoOption {
    public static final class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
