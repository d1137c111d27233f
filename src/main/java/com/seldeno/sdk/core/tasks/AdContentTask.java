/*
 * Runnable that calls getAdContent on an ad held through a SoftReference, so a queued task does
 * not keep the ad alive; if the ad has already been collected, running the task does nothing.
 */
package com.seldeno.sdk.core.tasks;

import com.seldeno.sdk.core.pi.IYKAD;

import java.lang.ref.SoftReference;

public final class AdContentTask<T extends IYKAD> implements Runnable {
    private SoftReference<T> adRef;


    public AdContentTask(T ad) {
        adRef = new SoftReference<>(ad);
    }

    @Override
    public final void run() {
        T ad = adRef.get();
        if (ad == null) {
            return;
        }
        ad.getAdContent();
    }
}
