package com.q1.common.androidx.lifecycle;

/**
 * A LiveData whose value anyone may set (setValue on the main thread, postValue from any thread).
 */
public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
