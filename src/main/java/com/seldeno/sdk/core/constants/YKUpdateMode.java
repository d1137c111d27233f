/*
 * Holds a single update mode, EVERYTIME, with no fields or behaviour of its own.
 */
package com.seldeno.sdk.core.constants;

public enum YKUpdateMode {
    EVERYTIME

}
