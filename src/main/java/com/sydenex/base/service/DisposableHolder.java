/*
 * Groups RxJava subscriptions by tag in one shared, synchronized map, so a whole group can be
 * disposed with one call.
 */
package com.sydenex.base.service;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 按tag保存订阅，页面或presenter销毁时统一释放
 */
public class DisposableHolder {
    private static final DisposableHolder instance = new DisposableHolder();
    private final Map<Object, CompositeDisposable> disposables = new HashMap<>();

    public static DisposableHolder getInstance() {
        return instance;
    }

    /**
     * The first add for a tag creates its group; the map keeps a reference to the tag until
     * dispose(tag) is called.
     */
    public synchronized void add(Object tag, Disposable disposable) {
        CompositeDisposable composite = disposables.get(tag);
        if (composite == null) {
            composite = new CompositeDisposable();
            disposables.put(tag, composite);
        }
        composite.add(disposable);
    }

    public synchronized void dispose(Object tag) {
        // Removing the group before disposing it means a later add with the same tag starts a
        // fresh group; an unknown tag does nothing.
        CompositeDisposable composite = disposables.remove(tag);
        if (composite != null) {
            composite.dispose();
        }
    }
}
