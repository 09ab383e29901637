/*
 * Receives each value a LiveData delivers, always on the main thread.
 */
package com.q1.common.androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
