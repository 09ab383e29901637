package com.q1.sdk.pop;

import com.q1.sdk.common.usecase.interf.IUseCase;

/**
 * Holds the container that is open now, so its pages can close it.
 */
public class EventServiceUserCase implements IUseCase {

    private ISingletContainerListener singletContainerListener;

    public ISingletContainerListener getSingletContainerListener() {
        return singletContainerListener;
    }

    public void setSingletContainerListener(ISingletContainerListener listener) {
        this.singletContainerListener = listener;
    }
}
