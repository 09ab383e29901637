package com.q1.sdk.apm.message;

import com.q1.sdk.apm.bean.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One module's message bus: every published message goes to each registered observer, on the
 * publishing thread.
 */
public class MsgBus {
    private final List<IMessageObserver> observers = new CopyOnWriteArrayList<>();

    public void registerObserver(IMessageObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(IMessageObserver observer) {
        observers.remove(observer);
    }

    public void publishMsg(Message message) {
        for (IMessageObserver observer : observers) {
            observer.onReceiveMsg(message);
        }
    }
}
