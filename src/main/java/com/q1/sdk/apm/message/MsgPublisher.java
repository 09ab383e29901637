/*
 * Holds one shared set of message buses, one per Module, all created up front in the constructor
 * so every lookup finds a bus.
 */
package com.q1.sdk.apm.message;

import java.util.EnumMap;
import java.util.Map;

/**
 * The APM's message buses, one per module.
 */
public class MsgPublisher {

    public enum Module {
        CRASH, BLOCK, ANR, REPORT, ORDINARY
    }

    private static final MsgPublisher INSTANCE = new MsgPublisher();

    /**
     * Filled for every Module in the constructor and never changed afterwards, so with returns
     * null only for a null module.
     */
    private final Map<Module, MsgBus> buses = new EnumMap<>(Module.class);

    private MsgPublisher() {
        for (Module module : Module.values()) {
            buses.put(module, new MsgBus());
        }
    }

    public static MsgPublisher get() {
        return INSTANCE;
    }

    /**
     * Static shortcut to the ORDINARY bus, usable without calling get().
     */
    public static MsgBus getOrdinaryMsgBus() {
        return INSTANCE.with(Module.ORDINARY);
    }

    public MsgBus with(Module module) {
        return buses.get(module);
    }

    public MsgBus crashMsgBus() {
        return with(Module.CRASH);
    }

    public MsgBus blockMsgBus() {
        return with(Module.BLOCK);
    }

    public MsgBus anrMsgBus() {
        return with(Module.ANR);
    }

    public MsgBus reportMsgBus() {
        return with(Module.REPORT);
    }
}
