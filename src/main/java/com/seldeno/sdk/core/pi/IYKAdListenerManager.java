/*
 * Lets a manager hold and expose one public ad listener.
 */
package com.seldeno.sdk.core.pi;

public interface IYKAdListenerManager {
    IYKAdListener getAdListener();

    void setAdListener(IYKAdListener adListener);
}
