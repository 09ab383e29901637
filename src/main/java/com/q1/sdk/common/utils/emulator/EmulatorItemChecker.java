/*
 * Scores a device against a configurable list of emulator checks and reports the evidence it
 * gathered. isEmulator calls checkAllItem, which runs execute for each CheckItem to fetch a raw
 * value by item type, stores that value in item.value, and passes the item to handleRule to turn
 * it into the item's score or zero. The scores are summed and merged with build and hardware
 * fields into one map sent through ReportHelper.track. isEmulator then compares the sum with the
 * configured scoreLine. Every method first asks PatchProxy whether to return a substituted result
 * instead of running its own body.
 */
package com.q1.sdk.common.utils.emulator;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.report.ReportHelper;
import com.q1.sdk.common.utils.emulator.config.CheckItem;
import com.q1.sdk.common.utils.emulator.config.ConfigBean;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmulatorItemChecker {

    /**
     * Shared by all instances and handed to each PatchProxy.proxy call below; when the proxy
     * reports isSupported, its result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<CheckItem> checkItemList;

    public EmulatorItemChecker() {
    }

    /**
     * 检查所有项
     */
    public int checkAllItem(ConfigBean configBean, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{configBean, context}, this, changeQuickRedirect, false, 2155, new Class[]{ConfigBean.class, Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Items are handled in list order and each one is changed in place: its value field is
        // overwritten with this run's result, so handleRule reads the fresh value.
        List<CheckItem> itemList = configBean.mCheckItemList;
        int totalScore = 0;
        List<String> targetNames = new ArrayList<>();
        Map<String, Object> targetMap = new HashMap<>();
        Q1LogUtils.d(Q1LogTagType.DEVICE, "EmulatorCheck, checkAllItem(), itemList.size: " + itemList.size());
        for (int i = 0; i < itemList.size(); i++) {
            CheckItem item = itemList.get(i);
            item.value = execute(item, context);
            // -1000 is what execute returns for a null or unmapped type; such items add no score
            // and are left out of the report map.
            if (item.value instanceof Integer && (int) item.value == -1000) {
                // 没有执行到这条项或未成功的返回结果
                Q1LogUtils.w(Q1LogTagType.DEVICE, "EmulatorCheck, 没有找到这条策略 或者策略数据配置有误：" + item.itemName);
            } else {
                int score = handleRule(item);
                totalScore += score;
                Q1LogUtils.d(Q1LogTagType.DEVICE, "EmulatorCheck, 检查项： " + item.itemName + ", 获取到的值: " + item.value
                        + ", 对比的目标值(target): " + item.checkRule.target + ", 对比规则：" + item.checkRule.rule + ", 配置分数:" + item.score
                        + " , 该条检查项得分：" + score);
                // 获取到的值
                targetMap.put(item.itemName, item.value);
                // 命中的规则
                if (score > 0) {
                    // Only items that scored above zero are listed here; an item whose rule did
                    // not match still has its value recorded in targetMap.
                    targetNames.add(item.itemName);
                }
            }
        }
        // These three values are read from EmulatorChecker.pubInfo as it stands at this moment,
        // and whatever it holds for each key is reported as is.
        targetMap.put("cpuAbi", EmulatorChecker.pubInfo.get("cpuAbi"));
        targetMap.put("cpuInfo", EmulatorChecker.pubInfo.get("cpuInfo"));
        targetMap.put("physicsScreenSize", EmulatorChecker.pubInfo.get("physicsScreenSize"));
        targetMap.put("build_fingerprint", Build.FINGERPRINT);
        targetMap.put("build_manufacturer", Build.MANUFACTURER);
        targetMap.put("build_device", Build.DEVICE);
        targetMap.put("build_product", Build.PRODUCT);
        targetMap.put("build_model", Build.MODEL);
        targetMap.put("build_brand", Build.BRAND);
        targetMap.put("osVersion", Build.VERSION.RELEASE);
        targetMap.put("targetMatch", targetNames);
        targetMap.put("scoreLine", configBean.customConfig.scoreLine);
        // The total counts only items that executed; for example, hits scoring 20 and 30 plus one
        // skipped item give 50.
        targetMap.put("totalScore", totalScore);
        targetMap.put("useNewFun", configBean.customConfig.useNewFun);

        // The report is sent before the total is returned, so every isEmulator call also produces
        // one checkEmulator event.
        ReportHelper.track("checkEmulator", targetMap);

        Q1LogUtils.i(Q1LogTagType.DEVICE, "EmulatorCheck, 上报信息：" + GsonUtils.toJson(targetMap));
        Q1LogUtils.d(Q1LogTagType.DEVICE, "EmulatorCheck, 总得分：" + totalScore);
        return totalScore;
    }

    /**
     * 执行查询
     */
    public Object execute(CheckItem item, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item, context}, this, changeQuickRedirect, false, 2156, new Class[]{CheckItem.class, Context.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // A missing type is handled like an unknown one: the caller gets -1000 and skips the item.
        if (item.type == null)
            return -1000;
        // Types 10 and 11, 13 and 14, and 15 to 17 each call the same probe, so within a group
        // they get the same value and differ only in the rule and score configured for them.
        switch (item.type) {
            case 1:
                return EmulatorChecker.operatorNameIsEmpty(context);
            case 2:
                return EmulatorChecker.checkOperatorName(context);
            case 3:
                return EmulatorChecker.isCheckDial(context);
            case 4:
                return EmulatorChecker.getBatteryCapacity(context);
            case 5:
                return EmulatorChecker.drmIdIsEmpty();
            case 6:
                return EmulatorChecker.checkProperty();
            case 7:
                return EmulatorChecker.supportCamera(context);
            case 8:
                return EmulatorChecker.supportCameraFlash(context);
            case 9:
                return EmulatorChecker.supportBluetooth(context);
            case 10:
            case 11:
                return EmulatorChecker.getSensorNumber(context);
            case 12:
                return EmulatorChecker.checkQemu();
            case 13:
            case 14:
                // checkUserApp returns the constant 10000, so types 13 and 14 are always scored on
                // that number.
                return PackageChecker.checkUserApp(context);
            case 15:
            case 16:
            case 17:
                // Types 15 to 17 and 22 return a count saved by an earlier background scan, not
                // one taken during this call; each such call also starts a new scan.
                return PackageChecker.checkEmulatorSelfApp(context);
            case 18:
                return EmulatorChecker.checkOsAndCpu(context);
            case 19:
                return EmulatorChecker.checkScreenSizeAndBrand(context);
            case 20:
                return BrandChecker.isCustomBrand();
            case 21:
                return BrandChecker.brandInBlackList();
            case 22:
                return PackageChecker.checkPayApp(context);
            default:
                return -1000; // 没有执行到这条
        }
    }

    /**
     * 处理检查规则
     *
     * @return 检查项得分
     */
    public int handleRule(CheckItem item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 2157, new Class[]{CheckItem.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // value is filled in by checkAllItem from execute; calling this before that step gives
        // null and a zero score.
        Object result = item.value;
        if (result == null) {
            Log.e("CheckItem", "EmulatorCheck, handleRule(), 模拟器检查策略根据判定规则计分，还未获取到该条策略执行的返回值");
            return 0;
        }
        try {
            // Rules 11 to 15 compare numerically by parsing both value and target as floats, 21 to
            // 24 compare them as strings, and 41 compares them as booleans. Any cast or parse
            // failure, or a null target where one is read, is caught below and scores zero.
            switch (item.checkRule.rule) {
                case 41:
                    // 布尔规则：无目标值时结果为 true 即得分
                    if (item.checkRule.target != null) {
                        return ((boolean) result == (boolean) item.checkRule.target) ? item.score : 0;
                    }
                    return (boolean) result ? item.score : 0;
                case 11:
                    // Example: a value of 3 with target "5" gives 3.0 > 5.0, which is false, so 0;
                    // with target "2" the item's full score is returned.
                    return (Float.valueOf(result.toString()) > Float.valueOf(item.checkRule.target.toString())) ? item.score : 0;
                case 12:
                    return (Float.valueOf(result.toString()) < Float.valueOf(item.checkRule.target.toString())) ? item.score : 0;
                case 13:
                    // Exact float equality: a value of 10000 and a target of "10000.0" both parse
                    // to 10000.0 and match.
                    return (Float.valueOf(result.toString()).floatValue() == Float.valueOf(item.checkRule.target.toString()).floatValue()) ?
                            item.score : 0;
                case 14:
                    return (Float.valueOf(result.toString()) >= Float.valueOf(item.checkRule.target.toString())) ?
                            item.score : 0;
                case 15:
                    return (Float.valueOf(result.toString()) <= Float.valueOf(item.checkRule.target.toString())) ?
                            item.score : 0;
                case 21:
                    // Rules 21 to 24 need both value and target to be Strings; an Integer value,
                    // such as a package count, throws ClassCastException and scores 0.
                    return ((String) result).startsWith((String) item.checkRule.target) ? item.score : 0;
                case 22:
                    return ((String) result).contains((String) item.checkRule.target) ? item.score : 0;
                case 23:
                    return ((String) result).equals((String) item.checkRule.target) ? item.score : 0;
                case 24:
                    return ((String) result).equalsIgnoreCase((String) item.checkRule.target) ? item.score : 0;
                default:
                    Q1LogUtils.e(Q1LogTagType.DEVICE, "EmulatorCheck, 未查询到符合条件的规则：itemName:" + item.itemName + ", 本条计分为0, rule:" + item.checkRule.rule);
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Q1LogUtils.e(Q1LogTagType.DEVICE, "EmulatorCheck, 执行对比时发生错误： itemName:" + item.itemName +
                    ", 本条计分为0;  Exception: " + e.getMessage());
            return 0;
        }
    }

    /**
     * 是否为模拟器
     */
    public boolean isEmulator(ConfigBean configBean, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{configBean, context}, this, changeQuickRedirect, false, 2154, new Class[]{ConfigBean.class, Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Q1LogUtils.d(Q1LogTagType.DEVICE, "EmulatorCheck, isEmulator()");
        int totalScore = checkAllItem(configBean, context);
        // The line itself counts as a hit: with a scoreLine of 60, a total of exactly 60 returns
        // true and 59 returns false.
        if (totalScore >= configBean.customConfig.scoreLine) {
            Q1LogUtils.d(Q1LogTagType.DEVICE, "EmulatorCheck, 是否为模拟器：true");
            return true;
        } else {
            Q1LogUtils.d(Q1LogTagType.DEVICE, "EmulatorCheck, 是否为模拟器：false");
            return false;
        }
    }
}
