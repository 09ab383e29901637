package com.q1.mender.patch.manager;

/** Device of the patch fetch; its conditions are the ones MenderPatch.addCondition collects. */
public class DeviceManager {
}
