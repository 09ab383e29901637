/*
 * These tests check MutableLiveData's delivery rules using an owner whose LifecycleRegistry the
 * test moves by hand. The owner's observer hears only while started, receives only the latest
 * value on becoming active, and is removed on destroy. An observeForever observer gets the current
 * value at once and posted values after the main looper runs. Observing and setting from a worker
 * thread still delivers on the main thread.
 */
package com.q1.common.androidx.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.q1.common.androidx.lifecycle.common.Lifecycle;
import com.q1.common.androidx.lifecycle.common.LifecycleOwner;
import com.q1.common.androidx.lifecycle.common.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveDataTest {

    static class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void anOwnersObserverHearsOnlyWhileStartedAndIsDroppedOnDestroy() {
        MutableLiveData<String> data = new MutableLiveData<>();
        Owner owner = new Owner();
        // CREATED is not an active state, so values set now are held rather than delivered.
        owner.registry.setCurrentState(Lifecycle.State.CREATED);
        List<String> heard = new ArrayList<>();
        data.observe(owner, heard::add);

        data.setValue("a");
        data.setValue("b");
        // On ON_RESUME only the latest held value, "b", is delivered; "a" is never heard.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        data.setValue("c");
        // Moving to DESTROYED removes the observer, so "d" is not heard and hasObservers is false.
        owner.registry.setCurrentState(Lifecycle.State.DESTROYED);
        data.setValue("d");

        assertEquals(List.of("b", "c"), heard);
        assertFalse(data.hasObservers());
    }

    @Test
    public void aForeverObserverGetsTheLastValueAndPostedOnes() {
        MutableLiveData<Integer> data = new MutableLiveData<>();
        data.setValue(1);
        List<Integer> heard = new ArrayList<>();
        Observer<Integer> observer = heard::add;
        // The current value 1 is delivered at once.
        data.observeForever(observer);

        // A posted value arrives only once the main looper is idled.
        data.postValue(2);
        ShadowLooper.idleMainLooper();
        data.removeObserver(observer);
        data.setValue(3);

        assertEquals(List.of(1, 2), heard);
    }

    @Test
    public void observersAndValuesMayComeFromBackgroundThreadsAndAreHeardOnTheMainThread() throws Exception {
        MutableLiveData<String> data = new MutableLiveData<>();
        List<String> heard = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        // Both the observer registration and setValue happen on this worker thread.
        Thread worker = new Thread(() -> {
            data.observeForever(value -> {
                heard.add(value);
                threads.add(Thread.currentThread());
            });
            data.setValue("from-worker");
        });
        worker.start();
        worker.join();

        // Delivery happens when the main looper runs, and the thread check below proves it ran on
        // the main thread.
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("from-worker"), heard);
        assertEquals(android.os.Looper.getMainLooper().getThread(), threads.get(0));
    }
}
