/*
 * Decides what amount, if any, to report for a purchase under a remotely configured reporting
 * policy. parsePayPurchaseConfig reads the payReport string from the init config, splits it into
 * sdkRules and rules, and stores them and the date limit in PayPurchaseRepository. Every later
 * call reads from that repository, so parsing must run first; until then getPayNum returns the
 * amount unchanged. getPayNum chooses a strategy by config type. Type 1 maps one purchase to a
 * weighted random reported amount from the tier it falls in. Type 2 accumulates spending in a
 * stored PayReportEntity and returns the real amount only while the running total's tier still has
 * report slots left, returning -1.0 otherwise.
 */
package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PayRechargeEntity;
import com.q1.sdk.common.entity.PayReportEntity;
import com.q1.sdk.common.entity.PurchaseReportEntity;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.PayPurchaseRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayPurchaseUseCase implements IUseCase {
    public static final String TIME_FORMAT = "yyyy-MM-dd";
    /**
     * Each method here first passes its arguments to PatchProxy.proxy with this field. When the
     * result reports isSupported, that result is returned in place of the method body, so the
     * logic below runs only when no replacement is present.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Entry point that fills PayPurchaseRepository. It stores the sdkRules config, then the report
     * rules, and last the date limit. The last step reads back the config stored by the first
     * step, so these three calls must keep this order.
     */
    public void parsePayPurchaseConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1564, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty payReport leaves the repository untouched, so the getters keep returning
        // whatever they held before.
        String payReport = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayReport();
        if (TextUtils.isEmpty(payReport)) {
            Q1LogUtils.d(Q1LogTagType.AD, "上报策略payReport为空");
            return;
        }
        // The trimmed string goes through AESHelper.desEncrypt with CommConstants.REPORT_KEY, and
        // the result must be a JSON array of objects.
        String desEncrypt = AESHelper.desEncrypt(CommConstants.REPORT_KEY, payReport.trim());
        Q1LogUtils.d(Q1LogTagType.CONFIG, "getPayReport:" + desEncrypt);
        String sdkRules = "";
        String rules = "";
        try {
            JSONArray jsonArray = new JSONArray(desEncrypt);
            // Each element overwrites sdkRules and rules, so only the last element's values reach
            // the parsers. A missing key or a bad array is caught below and logs the error. Values
            // already read before the failure are kept; otherwise the fields stay empty.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                sdkRules = jsonObject.getString("sdkRules");
                rules = jsonObject.getString("rules");
            }
        } catch (Exception e) {
            Q1LogUtils.e(Q1LogTagType.CONFIG, "getPayReport Exception:" + e.getMessage());
        }
        // These calls also run after a parse failure. Empty strings make the first two return
        // early, while the third still reads whatever config the repository already holds.
        parsePayRechargeConfig(sdkRules);
        parsePayReportRules(rules);
        parsePayRechargeDateLimit();
    }

    /**
     * Deserializes sdkRules with Gson into one PayRechargeEntity. That entity supplies type,
     * statType, dateLimit and the tier rules used by getPayNum and the period checks.
     */
    private void parsePayRechargeConfig(String sdkRules) {
        if (PatchProxy.proxy(new Object[]{sdkRules}, this, changeQuickRedirect, false, 1570, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(sdkRules)) {
            Q1LogUtils.d(Q1LogTagType.AD, "上报策略sdkRules为空");
            return;
        }
        Q1LogUtils.d(Q1LogTagType.CONFIG, "上报策略sdkRules:" + sdkRules);
        CacheFactory.obtainRepository(PayPurchaseRepository.class).setPayRechargeConfig((PayRechargeEntity) GsonUtils.toBean(sdkRules, PayRechargeEntity.class));
    }

    /**
     * Copies the config's dateLimit string into the repository as an int. isPayActiveValidPeriod
     * reads that int instead of reparsing the string.
     */
    private void parsePayRechargeDateLimit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PayRechargeEntity payRechargeConfig = CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayRechargeConfig();
        if (payRechargeConfig == null) {
            Q1LogUtils.d(Q1LogTagType.AD, "上报策略payRechargeConfig为空");
            return;
        }
        String dateLimit = payRechargeConfig.getDateLimit();
        if (TextUtils.isEmpty(dateLimit)) {
            Q1LogUtils.d(Q1LogTagType.AD, "上报策略dateLimit为空");
        } else {
            // Integer.parseInt throws NumberFormatException for a non-numeric dateLimit, and
            // nothing here catches it.
            CacheFactory.obtainRepository(PayPurchaseRepository.class).setPayRechargeDateLimit(Integer.parseInt(dateLimit));
        }
    }

    /**
     * Deserializes the rules JSON into the list of PurchaseReportEntity tiers used by the type 1
     * (single purchase) path.
     */
    private void parsePayReportRules(String rules) {
        if (PatchProxy.proxy(new Object[]{rules}, this, changeQuickRedirect, false, 1569, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(rules)) {
            Q1LogUtils.d(Q1LogTagType.AD, "上报策略rules为空");
            return;
        }
        Q1LogUtils.d(Q1LogTagType.CONFIG, "上报策略rules:" + rules);
        // The anonymous TypeToken subclass carries the generic List<PurchaseReportEntity> type to
        // Gson at runtime. Passing a plain List.class instead would not give Gson the element
        // type.
        CacheFactory.obtainRepository(PayPurchaseRepository.class).setPayReportRulesList((List) GsonUtils.toBean(rules, new TypeToken<List<PurchaseReportEntity>>() {
        }.getType()));
    }

    /**
     * Returns the amount to report for a purchase of the given size. It may be the amount itself,
     * a configured substitute amount, or -1.0 when the purchase is held back.
     */
    public double getPayNum(double amount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Double(amount)}, this, changeQuickRedirect, false, 1565, new Class[]{Double.TYPE}, Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        PayRechargeEntity payRechargeConfig = CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayRechargeConfig();
        Q1LogUtils.d(Q1LogTagType.AD, "getPayNum" + payRechargeConfig);
        if (payRechargeConfig == null) {
            return amount;
        }
        // Type 1 takes the single-purchase path and type 2 the cumulative path. Any other type,
        // like a missing config, reports the amount unchanged.
        int type = payRechargeConfig.getType();
        if (type != 1) {
            if (type != 2) {
                return amount;
            }
            return getNumFromTotalPay(amount, payRechargeConfig);
        }
        return getNumFromSinglePay(amount);
    }

    /**
     * Type 1 path. The amount passes through unchanged when no report rules are stored or when the
     * current time is outside the configured window. Only inside the window is it remapped.
     */
    private double getNumFromSinglePay(double amount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Double(amount)}, this, changeQuickRedirect, false, 1567, new Class[]{Double.TYPE}, Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        List<PurchaseReportEntity> payReportRuleList = CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayReportRuleList();
        if (payReportRuleList == null || payReportRuleList.size() == 0) {
            Q1LogUtils.d(Q1LogTagType.AD, "未获取到配置规则");
            return amount;
        } else if (!isInValidPeriodDate()) {
            Q1LogUtils.d(Q1LogTagType.AD, "不在限制时间内，回传：" + amount);
            return amount;
        } else {
            return sortReportEntityList(payReportRuleList, amount);
        }
    }

    /**
     * Type 2 path. Inside the window (or when there is no date limit) the real amount is reported
     * only if tier limits allow. Otherwise the amount is only added to the running total and -1.0
     * is returned.
     */
    private double getNumFromTotalPay(double amount, PayRechargeEntity payRechargeEntity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Double(amount), payRechargeEntity}, this, changeQuickRedirect, false, 1566, new Class[]{Double.TYPE, PayRechargeEntity.class}, Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        String dateLimit = payRechargeEntity.getDateLimit();
        // An empty dateLimit means no time restriction, so every purchase goes straight to the
        // tier check.
        if (TextUtils.isEmpty(dateLimit)) {
            return getRechargePayNum(amount);
        }
        if (Integer.parseInt(dateLimit) > 0) {
            // Calls isInValidPeriodDate on the instance returned by CacheFactory.obtainUseCase
            // rather than on this one.
            if (CacheFactory.obtainUseCase(PayPurchaseUseCase.class).isInValidPeriodDate()) {
                return getRechargePayNum(amount);
            }
            // Outside the window the purchase still counts toward the stored total. A later
            // purchase inside a window is therefore measured against the full history.
            savePayReport(amount);
            Q1LogUtils.d(Q1LogTagType.AD, "setPurchase 不满足条件x天内累计上报金额" + CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayReportInfo().toString());
            return -1.0d;
        }
        // Reached when dateLimit parses to zero or less. Every purchase then only accumulates and
        // is never reported.
        savePayReport(amount);
        Q1LogUtils.d(Q1LogTagType.AD, "setPurchase 有时间限制  0天内不上报");
        return -1.0d;
    }

    /**
     * Read-modify-write of the persisted total. Two concurrent calls could each read the same old
     * total, because nothing here serializes them.
     */
    private void savePayReport(double amount) {
        if (PatchProxy.proxy(new Object[]{new Double(amount)}, this, changeQuickRedirect, false, 1572, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PayReportEntity payReportInfo = CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayReportInfo();
        payReportInfo.setTotalMoney(payReportInfo.getTotalMoney() + amount);
        CacheFactory.obtainRepository(PayPurchaseRepository.class).savePayReportInfo(payReportInfo);
    }

    /**
     * Returns the amount when no tier rules exist. Otherwise sortRechargeList decides: true
     * reports the amount, false yields -1.0.
     */
    private double getRechargePayNum(double amount) {
        List<PayRechargeEntity.RulesBean> rules;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Double(amount)}, this, changeQuickRedirect, false, 1573, new Class[]{Double.TYPE}, Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        PayRechargeEntity payRechargeConfig = CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayRechargeConfig();
        if (payRechargeConfig == null) {
            Q1LogUtils.d(Q1LogTagType.AD, "未获取到配置规则");
            return amount;
        } else if ((rules = payRechargeConfig.getRules()) == null || rules.size() == 0) {
            Q1LogUtils.d(Q1LogTagType.AD, "未获取到配置规则，payRechargeConfig = " + payRechargeConfig.toString());
            return amount;
        } else if (sortRechargeList(rules, amount)) {
            return amount;
        } else {
            return -1.0d;
        }
    }

    /**
     * Adds amount to the stored total, finds the tier for the new total, and uses up one of that
     * tier's report slots if any remain. The total is saved even when false is returned.
     */
    private boolean sortRechargeList(List<PayRechargeEntity.RulesBean> list, double amount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, new Double(amount)}, this, changeQuickRedirect, false, 1574, new Class[]{List.class, Double.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The tiers are sorted in place by payTotal ascending before the search, because
        // binarySearchTotalPayPos expects them in increasing order.
        Collections.sort(list, new Comparator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public int compare(PayRechargeEntity.RulesBean rulesBean, PayRechargeEntity.RulesBean rulesBean2) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{rulesBean, rulesBean2}, this, changeQuickRedirect, false, 1581, new Class[]{PayRechargeEntity.RulesBean.class, PayRechargeEntity.RulesBean.class}, Integer.TYPE);
                return proxy2.isSupported ? ((Integer) proxy2.result).intValue() : Double.compare(rulesBean.getPayTotalDouble(), rulesBean2.getPayTotalDouble());
            }

            @Override
            public int compare(Object o, Object o2) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{o, o2}, this, changeQuickRedirect, false, 1582, new Class[]{Object.class, Object.class}, Integer.TYPE);
                return proxy2.isSupported ? ((Integer) proxy2.result).intValue() : compare((PayRechargeEntity.RulesBean) o, (PayRechargeEntity.RulesBean) o2);
            }
        });
        // The total is saved before the tier check, so a purchase that is not reported still
        // raises the total used by the next call.
        PayReportEntity payReportInfo = CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayReportInfo();
        payReportInfo.setTotalMoney(payReportInfo.getTotalMoney() + amount);
        CacheFactory.obtainRepository(PayPurchaseRepository.class).savePayReportInfo(payReportInfo);
        int reportCount = payReportInfo.getReportCount();
        double totalMoney = payReportInfo.getTotalMoney();
        Q1LogUtils.d(Q1LogTagType.UTILS, "setPurchase payReportEntity:" + payReportInfo.toString());
        // The search uses the total after this purchase is added. For example, a stored 70.0 plus
        // a purchase of 30.0 is looked up as 100.0.
        int binarySearchTotalPayPos = binarySearchTotalPayPos(list, totalMoney);
        Q1LogUtils.d(Q1LogTagType.UTILS, "setPurchase index:" + binarySearchTotalPayPos + ",reportCount:" + reportCount);
        if (binarySearchTotalPayPos != -1) {
            Q1LogUtils.d(Q1LogTagType.UTILS, "setPurchase getNumberOfReport:" + list.get(binarySearchTotalPayPos).getNumberOfReport());
            // Each tier allows numberOfReport reports in all. With numberOfReport 2 and
            // reportCount 1, the count becomes 2 and true is returned; the next purchase in that
            // tier sees 2 >= 2 and returns false.
            if (reportCount >= list.get(binarySearchTotalPayPos).getNumberOfReport()) {
                Q1LogUtils.i(Q1LogTagType.UTILS, "setPurchase index 不满足上报条件,只累计充值金额");
                return false;
            }
            // reportCount is kept across tiers rather than reset per tier. A higher tier only adds
            // reports when its numberOfReport is larger than the count already used.
            payReportInfo.setReportCount(reportCount + 1);
            CacheFactory.obtainRepository(PayPurchaseRepository.class).savePayReportInfo(payReportInfo);
            Q1LogUtils.i(Q1LogTagType.UTILS, "setPurchase payReportEntity 满足上报条件:" + payReportInfo.toString());
            return true;
        }
        Q1LogUtils.i(Q1LogTagType.UTILS, "setPurchase 未找到对应档位，累计充值金额:" + totalMoney + ",真实金额numMoney," + amount);
        return false;
    }

    /**
     * Maps the tiers to payTotal divided by 100, so a payTotal of 10000 is compared as 100.0.
     * Q1Utils.binarySearchPosition then picks the index, and -1 means no tier matched.
     */
    private int binarySearchTotalPayPos(List<PayRechargeEntity.RulesBean> list, double amount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, new Double(amount)}, this, changeQuickRedirect, false, 1576, new Class[]{List.class, Double.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (list == null) {
            Q1LogUtils.e(Q1LogTagType.AD, "binarySearchTotalPay 空列表");
            return -1;
        }
        ArrayList arrayList = new ArrayList();
        for (PayRechargeEntity.RulesBean rulesBean : list) {
            arrayList.add(Double.valueOf(rulesBean.getPayTotalDouble() / 100.0d));
        }
        return Q1Utils.binarySearchPosition(arrayList, amount);
    }

    /**
     * Type 1 remapping. It sorts each tier's rules by percentage and the tiers by realPay
     * ascending, finds the tier for the amount, then draws one rule at random weighted by
     * percentage. The list must be non-empty because get(0) is read unguarded; getNumFromSinglePay
     * checks this first.
     */
    public static double sortReportEntityList(List<PurchaseReportEntity> list, double amount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, new Double(amount)}, null, changeQuickRedirect, true, 1575, new Class[]{List.class, Double.TYPE}, Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        for (PurchaseReportEntity purchaseReportEntity : list) {
            Collections.sort(purchaseReportEntity.getRule(), new Comparator() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public int compare(PurchaseReportEntity.RuleEntity ruleEntity, PurchaseReportEntity.RuleEntity ruleEntity2) {
                    PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{ruleEntity, ruleEntity2}, this, changeQuickRedirect, false, 1583, new Class[]{PurchaseReportEntity.RuleEntity.class, PurchaseReportEntity.RuleEntity.class}, Integer.TYPE);
                    return proxy2.isSupported ? ((Integer) proxy2.result).intValue() : Double.compare(ruleEntity.getPercentage(), ruleEntity2.getPercentage());
                }

                @Override
                public int compare(Object o, Object o2) {
                    PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{o, o2}, this, changeQuickRedirect, false, 1584, new Class[]{Object.class, Object.class}, Integer.TYPE);
                    return proxy2.isSupported ? ((Integer) proxy2.result).intValue() : compare((PurchaseReportEntity.RuleEntity) o, (PurchaseReportEntity.RuleEntity) o2);
                }
            });
        }
        // The comparator subtracts the two getRealPay values and returns the int difference.
        Collections.sort(list, new Comparator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public int compare(PurchaseReportEntity purchaseReportEntity2, PurchaseReportEntity purchaseReportEntity3) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{purchaseReportEntity2, purchaseReportEntity3}, this, changeQuickRedirect, false, 1585, new Class[]{PurchaseReportEntity.class, PurchaseReportEntity.class}, Integer.TYPE);
                return proxy2.isSupported ? ((Integer) proxy2.result).intValue() : purchaseReportEntity2.getRealPay() - purchaseReportEntity3.getRealPay();
            }

            @Override
            public int compare(Object o, Object o2) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{o, o2}, this, changeQuickRedirect, false, 1586, new Class[]{Object.class, Object.class}, Integer.TYPE);
                return proxy2.isSupported ? ((Integer) proxy2.result).intValue() : compare((PurchaseReportEntity) o, (PurchaseReportEntity) o2);
            }
        });
        // An amount below the smallest realPay matches no tier and is reported unchanged, not as
        // -1.0.
        if (amount < list.get(0).getRealPay()) {
            return amount;
        }
        // Unlike the type 2 search, realPay values are compared as they are, without dividing by
        // 100.
        int binarySearchRealPayPos = binarySearchRealPayPos(list, amount);
        Q1LogUtils.d(Q1LogTagType.UTILS, "sortReportEntityList index:" + binarySearchRealPayPos);
        if (binarySearchRealPayPos == -1) {
            return -1.0d;
        }
        List<PurchaseReportEntity.RuleEntity> rule = list.get(binarySearchRealPayPos).getRule();
        // Weighted random pick: walk the cumulative percentages until the roll falls inside one
        int nextInt = new Random().nextInt(100) + 1;
        // The roll is 1 to 100 divided by 100, so percentages are read as fractions. With 0.2, 0.3
        // and 0.5, a roll of 45 gives 0.45: it is above 0.2 but within 0.5, so the second rule's
        // reportPay divided by 100 is returned.
        double cumulative = 0.0d;
        for (int i = 0; i < rule.size(); i++) {
            PurchaseReportEntity.RuleEntity ruleEntity = rule.get(i);
            double percentage = ruleEntity.getPercentage();
            if (nextInt / 100.0d <= cumulative + percentage) {
                return ruleEntity.getReportPayDouble() / 100.0d;
            }
            cumulative += percentage;
        }
        // Reached only when the percentages sum to less than the roll, for example 0.9 in total
        // against a roll of 95.
        return -1.0d;
    }

    /**
     * Both null and an index not found by Q1Utils.binarySearchPosition give -1, which
     * sortReportEntityList turns into -1.0.
     */
    public static int binarySearchRealPayPos(List<PurchaseReportEntity> list, double amount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, new Double(amount)}, null, changeQuickRedirect, true, 1577, new Class[]{List.class, Double.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (list == null) {
            Q1LogUtils.e(Q1LogTagType.AD, "binarySearchRealPay 空列表");
            return -1;
        }
        ArrayList arrayList = new ArrayList();
        for (PurchaseReportEntity purchaseReportEntity : list) {
            arrayList.add(Double.valueOf(purchaseReportEntity.getRealPay()));
        }
        return Q1Utils.binarySearchPosition(arrayList, amount);
    }

    /**
     * Decides whether now is inside the configured window. A missing config counts as outside,
     * while an empty dateLimit counts as inside.
     */
    public boolean isInValidPeriodDate() {
        boolean beforeAfterDate;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1568, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        PayRechargeEntity payRechargeConfig = CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayRechargeConfig();
        if (payRechargeConfig == null) {
            Q1LogUtils.d(Q1LogTagType.AD, "上报策略payRechargeConfig为空");
            return false;
        }
        String dateLimit = payRechargeConfig.getDateLimit();
        if (TextUtils.isEmpty(dateLimit)) {
            Q1LogUtils.d(Q1LogTagType.AD, "上报策略dateLimit为空");
            return true;
        }
        int statType = payRechargeConfig.getStatType();
        int parseInt = Integer.parseInt(dateLimit);
        // statType 1 measures from the activation date with server time, using the stored date
        // limit. Any other value measures from first install time with the device clock, using the
        // dateLimit parsed here.
        if (statType == 1) {
            beforeAfterDate = isPayActiveValidPeriod();
        } else {
            beforeAfterDate = beforeAfterDate(parseInt);
        }
        return beforeAfterDate;
    }

    /**
     * Measures the window from Q1Utils.getPackageFirstInstallTime up to the device's current time.
     */
    private boolean beforeAfterDate(int days) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(days)}, this, changeQuickRedirect, false, 1578, new Class[]{Integer.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isWithinValidDays(days, Q1Utils.getPackageFirstInstallTime(), System.currentTimeMillis());
    }

    /**
     * Measures from the stored activation date to the server time. It uses the int saved by
     * parsePayRechargeDateLimit, which stays at the repository's default until that has run.
     */
    private boolean isPayActiveValidPeriod() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1580, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int payRechargeDateLimit = CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayRechargeDateLimit();
        long serverTime = CacheFactory.obtainRepository(AppRepository.class).getServerTime();
        String activeTime = CacheFactory.obtainRepository(AppRepository.class).getActiveTime();
        // A server time of 0 falls back to the device clock, so the check still runs before any
        // server time is known.
        if (serverTime == 0) {
            Q1LogUtils.e(Q1LogTagType.AD, "获取到服务器时间为空");
            serverTime = System.currentTimeMillis();
        }
        // Without an activation time the window starts today, so it acts as a fresh activation.
        if (TextUtils.isEmpty(activeTime)) {
            Q1LogUtils.e(Q1LogTagType.AD, "获取到激活时间为空");
            activeTime = TimeUtils.convertTime(System.currentTimeMillis(), "yyyy-MM-dd");
        }
        String conversionTime = TimeUtils.conversionTime(serverTime);
        // The activation string is parsed with only year, month and day, so the start is a
        // calendar date with no time of day.
        boolean isWithinValidDays = isWithinValidDays(payRechargeDateLimit, TimeUtils.convertDate(activeTime, "yyyy-MM-dd").getTime(), serverTime);
        Q1LogUtils.d(Q1LogTagType.AD, "判断安装是否在" + payRechargeDateLimit + "天以内:" + isWithinValidDays + "; activeTime = " + activeTime + "; serverTime = " + conversionTime);
        return isWithinValidDays;
    }

    /**
     * True while currentTime is at or before startTime plus the given number of whole days. A time
     * exactly at the end still counts as inside.
     */
    private boolean isWithinValidDays(int days, long startTime, long currentTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(days), new Long(startTime), new Long(currentTime)}, this, changeQuickRedirect, false, 1579, new Class[]{Integer.TYPE, Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Multiplying with long literals keeps the math in long. For 7 days, endTime is startTime
        // + 604,800,000 ms, and large day counts cannot overflow int.
        long endTime = startTime + days * 24L * 60L * 60L * 1000L;
        Q1LogUtils.e(Q1LogTagType.AD, "getFirstInstallTime " + Q1Utils.getStrTime(String.valueOf(endTime), "yyyy-MM-dd HH:mm:ss"));
        if (currentTime > endTime) {
            Q1LogUtils.e(Q1LogTagType.AD, "getFirstInstallTime not contains " + days);
            return false;
        }
        Q1LogUtils.e(Q1LogTagType.AD, "getFirstInstallTime contains " + days);
        return true;
    }
}
