package com.q1.sdk.common.utils.emulator.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The emulator check config: the check items and the custom settings (use the item check, its
 * score line, the screen size limit, the brand lists). The developer config may give one
 * (EmulatorCheckConfig); until then, or when it gives none, the local default applies.
 */
public class ConfigBean {
    private static ConfigBean sRemoteConfig;
    private static final ConfigBean sDefaultConfig = new ConfigBean();

    public List<CheckItem> mCheckItemList = new ArrayList<>();
    public CustomConfig customConfig = new CustomConfig();

    public static void setRemoteConfig(ConfigBean config) {
        sRemoteConfig = config;
    }

    public static ConfigBean getCurrConfig() {
        return sRemoteConfig != null ? sRemoteConfig : sDefaultConfig;
    }

    public static class CustomConfig {
        // true: the configured items decide; false: the built-in weighted check decides.
        public boolean useNewFun = false;
        // The item check's total at or above which the device counts as an emulator.
        public int scoreLine = 3;
        // Screen diagonal (inches) above which a phone-only brand counts as an emulator.
        public double physicsScreenSize = 7.1;
        // Brands taken as an emulator whatever else.
        public List<String> brandBlackList = new ArrayList<>();
    }
}
