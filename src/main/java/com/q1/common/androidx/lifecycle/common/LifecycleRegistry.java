/*
 * Holds one state and a list of observers. handleLifecycleEvent maps an event to its target state,
 * and setCurrentState tells every observer of each real change. A newly added observer hears the
 * current state at once.
 */
package com.q1.common.androidx.lifecycle.common;

import java.util.ArrayList;
import java.util.List;

/**
 * A Lifecycle whose state the owner sets; every change is passed to the observers.
 */
public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    private final List<LifecycleEventObserver> observers = new ArrayList<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    public void handleLifecycleEvent(Event event) {
        setCurrentState(event.targetState());
    }

    public void setCurrentState(State state) {
        // A repeated state notifies no one; for example, ON_PAUSE after ON_START gives STARTED
        // both times.
        if (this.state == state) {
            return;
        }
        this.state = state;
        // Iterates a copy, so observers can remove themselves during the loop, as a destroyed
        // LiveData binding does.
        for (LifecycleEventObserver observer : new ArrayList<>(observers)) {
            observer.onStateChanged(owner, state);
        }
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    @Override
    public void addObserver(LifecycleEventObserver observer) {
        // Duplicates are found by equals and skipped, so the same observer is not told twice.
        if (!observers.contains(observer)) {
            observers.add(observer);
            observer.onStateChanged(owner, state);
        }
    }

    @Override
    public void removeObserver(LifecycleEventObserver observer) {
        observers.remove(observer);
    }
}
