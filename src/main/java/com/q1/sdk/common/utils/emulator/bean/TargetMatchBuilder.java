/*
 * Records which emulator checks hit, as a list of fixed check names. Each public method adds its
 * own name through add and returns the same builder, so hits can be chained. build hands back the
 * names in the order they were first added.
 */
package com.q1.sdk.common.utils.emulator.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the names of the emulator traits that matched, for the check report.
 */
public class TargetMatchBuilder {
    /**
     * Keeps first-add order, and add lets each name in at most once.
     */
    private final List<String> matches = new ArrayList<>();

    private TargetMatchBuilder add(String name) {
        // Skips a name already present, so calling qemu(), sensorNum(), then qemu() again yields
        // [qemu, sensorNum].
        if (!matches.contains(name)) {
            matches.add(name);
        }
        return this;
    }

    public TargetMatchBuilder simOperatorNameEmpty() {
        return add("simOperatorNameEmpty");
    }

    public TargetMatchBuilder simOperatorNameOther() {
        return add("simOperatorNameOther");
    }

    public TargetMatchBuilder checkDial() {
        return add("checkDial");
    }

    public TargetMatchBuilder batteryCapacity() {
        return add("batteryCapacity");
    }

    public TargetMatchBuilder supportCamera() {
        return add("supportCamera");
    }

    public TargetMatchBuilder supportCameraFlash() {
        return add("supportCameraFlash");
    }

    public TargetMatchBuilder supportBluetooth() {
        return add("supportBluetooth");
    }

    public TargetMatchBuilder checkProperty() {
        return add("checkProperty");
    }

    public TargetMatchBuilder sensorNum() {
        return add("sensorNum");
    }

    public TargetMatchBuilder qemu() {
        return add("qemu");
    }

    public TargetMatchBuilder userAppNum() {
        return add("userAppNum");
    }

    public TargetMatchBuilder emulatorSelfAppNum() {
        return add("emulatorSelfAppNum");
    }

    public TargetMatchBuilder matchCondition1() {
        return add("matchCondition1");
    }

    public TargetMatchBuilder matchCondition2() {
        return add("matchCondition2");
    }

    public TargetMatchBuilder isCustomBrands() {
        return add("isCustomBrands");
    }

    public TargetMatchBuilder brandInBlackList() {
        return add("brandInBlackList");
    }

    public List<String> build() {
        // Returns a copy, so names added after build do not change a list already handed out.
        return new ArrayList<>(matches);
    }
}
