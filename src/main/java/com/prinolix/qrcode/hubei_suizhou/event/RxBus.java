/*
 * Provides one lazily created, app-wide bus on a serialized PublishSubject, so posts reach only
 * current subscribers. postEvent wraps a code and payload in RxEvent, and observeByCode unwraps
 * them. postSticky also caches the event by its class so that observeWithSticky can replay it. The
 * stickyEvents lock makes reading that cache and building the stream one step.
 */
package com.prinolix.qrcode.hubei_suizhou.event;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import com.prinolix.qrcode.hubei_suizhou.utils.CommonUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件总线
 */
public class RxBus {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile RxBus instance;

    // 使用PublishSubject，只会把在订阅发生的时间点之后来自原始Observable的数据发射给观察者
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    // 粘性事件缓存
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    // 获取特定类型的粘性事件
    public <T> T getStickyEvent(Class<T> eventType) {
        synchronized (stickyEvents) {
            // Returns null when nothing of that exact class was posted sticky; the key is the
            // runtime class, so a subclass instance is not found under its superclass.
            return eventType.cast(stickyEvents.get(eventType));
        }
    }

    /**
     * 发送事件
     */
    public void postEvent(int code, Object object) {
        bus.onNext(new RxEvent(code, object));
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    // 发送粘性事件
    public void postSticky(Object event) {
        synchronized (stickyEvents) {
            // Keyed by runtime class, so a new sticky event replaces the earlier one of the same
            // class.
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    // 清除所有粘性事件
    public void clearStickyEvents() {
        synchronized (stickyEvents) {
            stickyEvents.clear();
        }
    }

    // 移除特定类型的粘性事件
    public <T> T removeSticky(Class<T> eventType) {
        synchronized (stickyEvents) {
            return eventType.cast(stickyEvents.remove(eventType));
        }
    }
    public void emit(Object event){
        bus.onNext(event);
    }
    /**
     * 获取事件 - 返回Observable
     */
    public Observable<Object> observeAll() {
        // Returns the subject itself, so observers see every posted object, raw ones and RxEvent
        // wrappers alike.
        return bus;
    }

    /**
     * 根据标识码 + Class类型 过滤指定的接受
     */
    public <T> Observable<T> observeByCode(int code, Class<T> eventType){
        CommonUtils.prepare();
        return bus.ofType(RxEvent.class)
                .filter(new Predicate<RxEvent>() {
                    @Override
                    public boolean test(RxEvent rxEvent) throws Exception {
                        // Both must match: an event with code 3 and a String payload passes
                        // observeByCode(3, String.class) but not observeByCode(3, Integer.class);
                        // a null payload never passes.
                        return rxEvent.getCode() == code && eventType.isInstance(rxEvent.getPayload());
                    }
                }).map(new Function<RxEvent, Object>() {
                    @Override
                    public Object apply(RxEvent rxEvent) throws Exception {
                        return rxEvent.getPayload();
                    }
                }).cast(eventType);
    }

    /**
     * 根据Class类型过滤指定的接收
     */
    public <T> Observable<T> observeType(Class<T> eventType) {
        // Matches only raw posts; anything sent through postEvent arrives as an RxEvent and is
        // matched only by RxEvent.class.
        return bus.ofType(eventType);
    }

    // 粘性事件订阅
    public <T> Observable<T> observeWithSticky(Class<T> eventType) {
        synchronized (stickyEvents) {
            Observable<T> eventObservable = bus.ofType(eventType);
            T event = eventType.cast(stickyEvents.get(eventType));
            if (event != null) {
                // Each new subscriber gets the cached event once, merged with live events; the
                // created source never completes, so the stream stays open like the bus.
                return eventObservable.mergeWith(Observable.create(emitter -> emitter.onNext(event)));
            }
            return eventObservable;
        }
    }

    /**
     * 检查是否有订阅者
     */
    public boolean hasSubscribers() {
        return bus.hasObservers();
    }
}
