// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk.openadsdk, not the real SDK: only the members
// the channel adapters call, written from those calls. Every load reports no ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
