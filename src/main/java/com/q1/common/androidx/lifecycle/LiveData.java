/*
 * Keeps one value, a version counter, and a map of observers, each wrapped with its own active
 * flag and last-seen version. setValue raises the version, and each active wrapper delivers at
 * most once per version. Bound wrappers add themselves to the owner's lifecycle, which makes them
 * active at STARTED or above and removes them at DESTROYED. Forever wrappers are made active once.
 * The map is guarded by synchronizing on itself, while delivery and lifecycle registration run on
 * the main thread through onMain or the handler.
 */
package com.q1.common.androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import com.q1.common.androidx.lifecycle.common.Lifecycle;
import com.q1.common.androidx.lifecycle.common.LifecycleEventObserver;
import com.q1.common.androidx.lifecycle.common.LifecycleOwner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A value holder that tells its observers of each new value on the main thread. An observer bound
 * to an owner hears values only while the owner is at least STARTED (the latest one when it
 * becomes so) and is removed when the owner is destroyed; a forever observer always hears them.
 * A new observer gets the value already set. Observers may be added and removed, and values set,
 * from any thread: a value set off the main thread is delivered from it, as postValue does.
 */
public class LiveData<T> {
    /**
     * A sentinel that tells "never set" apart from a null value, so a null passed to setValue is
     * still delivered.
     */
    private static final Object NOT_SET = new Object();

    /**
     * Keyed by the caller's observer, so the same observer can't be added twice; LinkedHashMap
     * keeps delivery in the order observers were added.
     */
    private final Map<Observer<? super T>, Wrapper> observers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Object data = NOT_SET;
    /**
     * Starts at -1, like each wrapper's lastVersion, so the first setValue makes it 0 and every
     * active wrapper sees 0 > -1.
     */
    private int version = -1;

    public void observe(final LifecycleOwner owner, Observer<? super T> observer) {
        final BoundWrapper wrapper = new BoundWrapper(owner, observer);
        synchronized (observers) {
            // An owner that is already destroyed would never become active, and an observer
            // already present, bound or forever, keeps its first registration.
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || observers.containsKey(observer)) {
                return;
            }
            observers.put(observer, wrapper);
        }
        // LifecycleRegistry.addObserver calls back at once with the current state, so an owner
        // already STARTED makes the wrapper active and gets the set value here.
        onMain(new Runnable() {
            @Override
            public void run() {
                owner.getLifecycle().addObserver(wrapper);
            }
        });
    }

    public void observeForever(Observer<? super T> observer) {
        final Wrapper wrapper = new Wrapper(observer);
        synchronized (observers) {
            if (observers.containsKey(observer)) {
                return;
            }
            observers.put(observer, wrapper);
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                wrapper.activeStateChanged(true);
            }
        });
    }

    public void removeObserver(Observer<? super T> observer) {
        Wrapper removed;
        synchronized (observers) {
            removed = observers.remove(observer);
        }
        if (removed != null) {
            removed.detach();
        }
    }

    public boolean hasObservers() {
        synchronized (observers) {
            return !observers.isEmpty();
        }
    }

    protected void postValue(final T value) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }
        });
    }

    /**
     * Off the main thread it re-posts itself, so data and version only ever change on the main
     * thread.
     */
    protected void setValue(T value) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            postValue(value);
            return;
        }
        version++;
        data = value;
        List<Wrapper> wrappers;
        synchronized (observers) {
            // Iterates a copy, so observers added or removed from inside onChanged do not disturb
            // the loop.
            wrappers = new ArrayList<>(observers.values());
        }
        for (Wrapper wrapper : wrappers) {
            // Skips a wrapper that was removed after the copy was taken.
            if (!wrapper.removed) {
                wrapper.considerNotify();
            }
        }
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private class Wrapper {
        final Observer<? super T> observer;
        volatile boolean active;
        volatile boolean removed;
        int lastVersion = -1;

        Wrapper(Observer<? super T> observer) {
            this.observer = observer;
        }

        void activeStateChanged(boolean newActive) {
            active = newActive && !removed;
            if (active) {
                considerNotify();
            }
        }

        @SuppressWarnings("unchecked")
        void considerNotify() {
            // Example: with version 3 and lastVersion 3 it returns. After another setValue,
            // version 4 > 3, so onChanged runs once and lastVersion becomes 4. An inactive wrapper
            // catches up when activeStateChanged(true) calls here.
            if (!active || lastVersion >= version || data == NOT_SET) {
                return;
            }
            lastVersion = version;
            observer.onChanged((T) data);
        }

        void detach() {
            removed = true;
            active = false;
        }
    }

    private class BoundWrapper extends Wrapper implements LifecycleEventObserver {
        final LifecycleOwner owner;

        BoundWrapper(LifecycleOwner owner, Observer<? super T> observer) {
            super(observer);
            this.owner = owner;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.State state) {
            // Destruction removes the observer from the map and, through detach, from the owner's
            // lifecycle.
            if (state == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
                return;
            }
            activeStateChanged(state.isAtLeast(Lifecycle.State.STARTED));
        }

        @Override
        void detach() {
            super.detach();
            // Lifecycle registration and removal both happen on the main thread, because
            // LifecycleRegistry's observer list is not synchronized.
            onMain(new Runnable() {
                @Override
                public void run() {
                    owner.getLifecycle().removeObserver(BoundWrapper.this);
                }
            });
        }
    }
}
