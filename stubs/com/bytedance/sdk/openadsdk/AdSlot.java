// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk.openadsdk, not the real SDK: only the members
// the channel adapters call, written from those calls. Every load reports no ad.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    public static final class Builder {
        public Builder setCodeId(String codeId) { return this; }

        public Builder setSupportDeepLink(boolean support) { return this; }

        public Builder setExpressViewAcceptedSize(float width, float height) { return this; }

        public Builder setImageAcceptedSize(int width, int height) { return this; }

        public Builder setAdCount(int count) { return this; }

        public AdSlot build() { return new AdSlot(); }
    }
}
