/*
 * Contract for an ad object that fetches its content when asked.
 */
package com.seldeno.sdk.core.pi;

public interface IYKAD {

    void getAdContent();
}
