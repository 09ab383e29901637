/*
 * Records the SDK's init, config and agreement callbacks as "name:value" strings.
 * CopyOnWriteArrayList lets the SDK append from any thread while a test streams the list without
 * ConcurrentModificationException.
 */
package com.DRALATIA.Activity;

import com.q1.sdk.callback.DefaultCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A game callback that writes down what the SDK tells it, e.g. "onGetConfigCallback:true". */
public class RecordingCallback extends DefaultCallback {
    public final List<String> calls = new CopyOnWriteArrayList<>();

    @Override
    public void onInit(int resultCode, String msg) {
        calls.add("onInit:" + resultCode);
    }

    @Override
    public void onGetConfigCallback(boolean result) {
        calls.add("onGetConfigCallback:" + result);
    }

    @Override
    public void onAgreePriCallback(boolean result) {
        calls.add("onAgreePriCallback:" + result);
    }

    /**
     * Exact match, value included: "onGetConfigCallback:true" does not match a recorded
     * "onGetConfigCallback:false".
     */
    public boolean has(String call) {
        return calls.contains(call);
    }
}
