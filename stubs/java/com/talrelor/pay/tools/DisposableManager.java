/*
 * Stand-in for the LINE Pay/PayPay client's DisposableManager (com.talrelor.pay.tools), missing from the first
 * commit: keeps each request's Disposable under its caller's tag, so that dispose(tag) cancels the answers
 * still pending for that caller.
 */
package com.talrelor.pay.tools;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DisposableManager {

    private static final DisposableManager INSTANCE = new DisposableManager();

    private final Map<String, CompositeDisposable> disposables = new HashMap<>();

    public static DisposableManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String tag, Disposable disposable) {
        CompositeDisposable composite = disposables.get(tag);
        if (composite == null) {
            composite = new CompositeDisposable();
            disposables.put(tag, composite);
        }
        composite.add(disposable);
    }

    public synchronized void dispose(String tag) {
        CompositeDisposable composite = disposables.remove(tag);
        if (composite != null) {
            composite.dispose();
        }
    }
}
