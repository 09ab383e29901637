/*
 * An owner's lifecycle, reduced to a current state and a set of observers. States are ordered by
 * declaration, from DESTROYED lowest to RESUMED highest, and each event maps to the state it leads
 * to.
 */
package com.q1.common.androidx.lifecycle.common;

/**
 * The lifecycle of an owner (a dialog, a screen): its current state and the observers told of
 * each change.
 */
public abstract class Lifecycle {
    public abstract void addObserver(LifecycleEventObserver observer);

    public abstract void removeObserver(LifecycleEventObserver observer);

    public abstract State getCurrentState();

    public enum Event {
        ON_CREATE,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY;

        /**
         * Each event names the state that follows it, not a direction: ON_STOP falls back to
         * CREATED and ON_PAUSE falls back to STARTED.
         */
        State targetState() {
            switch (this) {
                case ON_CREATE:
                case ON_STOP:
                    return State.CREATED;
                case ON_START:
                case ON_PAUSE:
                    return State.STARTED;
                case ON_RESUME:
                    return State.RESUMED;
                default:
                    return State.DESTROYED;
            }
        }
    }

    public enum State {
        DESTROYED,
        INITIALIZED,
        CREATED,
        STARTED,
        RESUMED;

        /**
         * Uses enum order: STARTED.isAtLeast(CREATED) is true, and DESTROYED lies below every
         * other state, so it is never at least STARTED.
         */
        public boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }
}
