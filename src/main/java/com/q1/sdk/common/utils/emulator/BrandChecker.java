package com.q1.sdk.common.utils.emulator;

import android.os.Build;

import com.google.gson.Gson;
import com.q1.sdk.common.utils.emulator.config.ConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Brand traits of the emulator check. The known brands and the brands that make no tablets come
 * from EmulatorChecker's default check config; the brand black list from the current ConfigBean.
 */
public class BrandChecker {

    private static BrandConfig sBrandConfig;

    private static class BrandConfig {
        List<String> brands = new ArrayList<>();
        List<String> brandsWithOutTab = new ArrayList<>();
    }

    private static BrandConfig brandConfig() {
        if (sBrandConfig == null) {
            sBrandConfig = new Gson().fromJson(new EmulatorChecker().defaultCheckConfig, BrandConfig.class);
        }
        return sBrandConfig;
    }

    private static boolean containsBrand(List<String> list, String brand) {
        if (list == null || brand == null) {
            return false;
        }
        for (String item : list) {
            if (brand.equalsIgnoreCase(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The device's brand makes phones only (no tablets).
     */
    public static boolean brandNoTab() {
        return containsBrand(brandConfig().brandsWithOutTab, Build.BRAND);
    }

    /**
     * The device's brand is none of the known brands.
     */
    public static boolean isCustomBrand() {
        return !containsBrand(brandConfig().brands, Build.BRAND);
    }

    /**
     * The device's brand is on the configured black list.
     */
    public static boolean brandInBlackList() {
        return containsBrand(ConfigBean.getCurrConfig().customConfig.brandBlackList, Build.BRAND);
    }
}
