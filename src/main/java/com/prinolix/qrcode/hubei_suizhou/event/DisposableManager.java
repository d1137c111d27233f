/*
 * Keeps one process-wide CompositeDisposable that callers add subscriptions to and release in
 * bulk; clear() releases the current entries but keeps accepting new ones, while dispose() ends it
 * for good.
 */
package com.prinolix.qrcode.hubei_suizhou.event;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 *自定义工具类：统一管理所有订阅关系
 */
public class DisposableManager {
    // 使用CompositeDisposable统一管理
    private static CompositeDisposable disposables = new CompositeDisposable();

    // 添加Disposable到管理集合
    public static void add(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    // 取消特定订阅
    public static void remove(Disposable disposable) {
        if (disposable != null) {
            // CompositeDisposable.remove also disposes the subscription it removes.
            disposables.remove(disposable);
        }
    }

    // 取消所有订阅
    public static void dispose() {
        // After this, the shared composite stays disposed, and each later add() disposes its
        // argument at once instead of keeping it.
        disposables.dispose();
    }

    // 检查是否已取消所有订阅
    public static boolean isDisposed() {
        return disposables.isDisposed();
    }

    // 取消并清空当前所有订阅，之后仍可继续添加
    public static void clear() {
        disposables.clear();
    }
}
