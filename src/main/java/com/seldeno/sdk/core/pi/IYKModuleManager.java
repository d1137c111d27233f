/*
 * Supplies ad adapters keyed by int in a SparseArray.
 */
package com.seldeno.sdk.core.pi;

import android.util.SparseArray;

import com.seldeno.sdk.core.YKAdAdapter;

public interface IYKModuleManager {
    SparseArray<? extends YKAdAdapter> getClassName();
}
