package com.q1.sdk.apm.bean;

/**
 * One message on a MsgPublisher bus: 16 crash, 48 block, 49 block v2, 64 ANR, 82 time sync,
 * 83 upload failed, 87 log upload progress.
 */
public class Message {
    public int type;
    public Object msg;

    public Message(int type, Object msg) {
        this.type = type;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "Message{type=" + type + ", msg=" + msg + '}';
    }
}
