package com.q1.sdk.common.entity;

import java.util.List;

/**
 * Hot-fix settings of the developer config (custom param HotfixConfig).
 */
public class HotFixConfig {
    // Devices (models) on which no patch is loaded.
    public List<String> deviceBlackList;
}
