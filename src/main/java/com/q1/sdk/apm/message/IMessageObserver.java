/*
 * Receives each Message published on a MsgBus it is registered with, on the publishing thread.
 */
package com.q1.sdk.apm.message;

import com.q1.sdk.apm.bean.Message;

public interface IMessageObserver {
    void onReceiveMsg(Message message);
}
