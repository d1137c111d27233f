/*
 * Maps the debug and release run modes to a boolean flag. Every constant reports the same key,
 * "RUN_MODE", and YKADManager.setDebug reads the flag.
 */
package com.seldeno.sdk.core.constants;

public enum YKRunMode {
    DEBUG(true),

    RELEASE(false);

    private boolean value;

    YKRunMode(boolean value) {
        this.value = value;
    }

    public final String getKEY() {
        return "RUN_MODE";
    }

    public final boolean getValue() {
        return this.value;
    }
}
