/*
 * Holds each value the emulator check measured, with the traits it matched and the score they add
 * up to. toMap flattens it for the report. Fields left unset go into the map as null, 0 or false.
 */
package com.q1.sdk.common.utils.emulator.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the built-in emulator check measured, its matched traits and score, as it is reported.
 */
public class EmCheckReportInfo {
    public String build_brand;
    public String drmId;
    public String simOperatorName;
    public String qemu;
    public String cpuAbi;
    public String build_fingerprint;
    public String build_manufacturer;
    public String build_device;
    public String build_product;
    public String build_model;
    public int sensorNum;
    public int userAppNum;
    public String cpuInfo;
    public int emulatorAppNum;
    public boolean checkDial;
    public double batteryCapacity;
    public boolean supportCamera;
    public boolean supportCameraFlash;
    public boolean supportBluetooth;
    public int osVersion;
    public double physicsScreenSize;
    /**
     * The traits that matched on this device; toMap puts this same list object into the map, not a
     * copy.
     */
    public List<String> targetMatch;
    /**
     * The total of the weights of the matched traits.
     */
    public int score;

    /**
     * Puts all 23 fields under keys spelled exactly like the field names, so renaming a field does
     * not change its report key. Primitive fields are boxed (for example sensorNum becomes an
     * Integer), and a null String field is kept as a null value, which HashMap allows.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("build_brand", build_brand);
        map.put("drmId", drmId);
        map.put("simOperatorName", simOperatorName);
        map.put("qemu", qemu);
        map.put("cpuAbi", cpuAbi);
        map.put("build_fingerprint", build_fingerprint);
        map.put("build_manufacturer", build_manufacturer);
        map.put("build_device", build_device);
        map.put("build_product", build_product);
        map.put("build_model", build_model);
        map.put("sensorNum", sensorNum);
        map.put("userAppNum", userAppNum);
        map.put("cpuInfo", cpuInfo);
        map.put("emulatorAppNum", emulatorAppNum);
        map.put("checkDial", checkDial);
        map.put("batteryCapacity", batteryCapacity);
        map.put("supportCamera", supportCamera);
        map.put("supportCameraFlash", supportCameraFlash);
        map.put("supportBluetooth", supportBluetooth);
        map.put("osVersion", osVersion);
        map.put("physicsScreenSize", physicsScreenSize);
        map.put("targetMatch", targetMatch);
        map.put("score", score);
        return map;
    }
}
