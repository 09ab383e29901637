/*
 * Checks which of several fixed package names are installed, as input to the emulator scoring.
 * checkPkgName asks the PackageManager about one package and returns 1 or 0. checkEmulatorSelfApp
 * and checkPayApp each read a count saved in SpUtils and return it at once. Each also schedules a
 * Runnable on the IO thread pool that walks its package list through checkPkgName and writes the
 * running count back under the same key. A call therefore reports what an earlier scan found, and
 * the scan it starts only affects later calls.
 */
package com.q1.sdk.common.utils.emulator;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.SpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class PackageChecker {
    public static final String TAG = "PackageChecker";

    /**
     * Passed to the PatchProxy.proxy calls of the static methods; the anonymous Runnables declare
     * their own instance field of the same name, and their run checks use that field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Scanned in order by checkEmulatorSelfApp; its length sets the highest count that method can
     * store, nine with the current entries.
     */
    public static String[] emulatorSelfPkgs = {
            "com.mumu.launcher",
            "com.mumu.store",
            "com.android.launcher3",
            "com.microvirt.launcher2",
            "com.microvirt.market",
            "com.microvirt.guide",
            "com.bluestacks.launcher",
            "com.bluestacks.gamecenter",
            "com.android.flysilkworm",
    };
    /**
     * Scanned by checkPayApp, so a completed scan stores a count from 0 to 2.
     */
    public static String[] payAppPkgs = {
            "com.tencent.mm",
            "com.eg.android.AlipayGphone",
    };

    public static String[] pkgs = {
            //移动支付
            "com.tencent.mm",
            "com.eg.android.AlipayGphone",
            // 娱乐
            "com.ss.android.ugc.aweme",//抖音
            // 购物
            "com.taobao.taobao",
            "com.xunmeng.pinduoduo",
            "com.sankuai.meituan",
            "com.jingdong.app.mall",
            "com.ximalaya.ting.android",
            "com.tencent.qqlive",
            "com.ss.android.lark",
            "com.alibaba.android.rimet",//钉钉
            "com.tencent.mobileqq",
            // 聊天/职业
            "com.taptap",
            "com.tencent.tmgp.sgame",
            // 游戏
            "com.tencent.karaoke",
            // 全民K歌
            "com.hpbr.bosszhipin",
            // boss直聘
            "com.taou.maimai",
            // 脉脉 职业社交
            "com.alpha.lagouapk",
            // 拉勾招聘
            "com.qiyi.video",
            // 爱奇艺
            "com.sankuai.meituan.takeoutnew",
            // 美团外卖
            "com.MobileTicket",
            // 铁路12306
            "com.anjuke.android.app",
            // 安居客（房产信息）
            "com.lianjia.beike",
            // 贝壳（房产信息）
            "com.douban.frodo",
            // 豆瓣
            "com.tencent.edu",
            // 腾讯课堂
            "com.suning.mobile.ebuy",
            // 苏宁易购（移动支付）
            "ctrip.android.view",
            // 携程旅行（移动支付）
            "com.sina.weibo",
            // 微博
            "com.ss.android.article.news",
            // 今日头条
            "com.greenpoint.android.mc10086.activity",
            // 中国移动
            "com.sinovatech.unicom.ui",
            // 中国联通
            "com.baidu.tieba",
            // 百度贴吧
            "com.baidu.input_huawei",
            // 百度输入法
            "com.qihoo.appstore",
            // 360手机助手
            "com.jianshu.haruki",
            // 简书
            "com.zhihu.android",
            // 知乎
            "com.luojilab.player",
            // 得到
            "com.tencent.qqmusic",
            // QQ音乐
            "com.kugou.android",
            // 酷狗
            "cn.kuwo.player",
            // 酷我音乐
            "fm.xiami.main",
            // 虾米
            "com.changba",
            // 唱吧
            "com.netease.cloudmusic",
            // 网易云音乐
            "com.sdu.didi.psnger",
            // 滴滴打车（移动支付）
            "battymole.trainticket",
            "com.baidu.BaiduMap",
            // 百度地图
            "com.autonavi.minimap",
            // 高德地图
            "com.google.android.apps.maps",
            // 谷歌地图
            "com.tencent.mtt",
            // QQ浏览器
            "sogou.mobile.explorer",
            // 搜狗浏览器
            "com.baidu.browser.apps",
            // 百度浏览器
            "com.ijinshan.browser_fast",
            // 猎豹浏览器
            "com.android.chrome",
            // Chrome浏览器
            "org.mozilla.firefox",
            // Firefox
            "com.microsoft.emmx",
            // Edge浏览器
            "com.quark.browser",
            // 夸克（阿里）
            "com.sohu.inputmethod.sogou",
            // 搜狗输入法
            "com.baidu.input",
            // 百度输入法
            "me.ele",
            //饿了么（移动支付）
            "com.dianping.v1",
            // 点评（移动支付）
            "com.mt.mtxx.mtxx",
            // 美图秀秀
            "com.meitu.meiyancamera",
            // 美颜相机
            "com.meitu.meipaimv",
            // 美拍
            "com.Qunar",
            // 去哪儿（移动支付）
            "com.taobao.trip",
            // 飞猪（阿里/移动支付）
            "com.dp.android.elong",
            // 艺龙（移动支付）
            "com.tuniu.app.ui",
            // 途牛（移动支付）
            "com.smile.gifmaker",
            // 快手
            "com.youku.phone",
            // 优酷
            "com.qiyi.video",
            // 爱奇艺
            "air.tv.douyu.android",
            // 斗鱼
            "com.tuniu.app.ui",
            // 途牛
            "com.qq.reader",
            // QQ阅读
            "com.tencent.weread",
            // 微信读书
            "com.chaozh.iReaderFree",
            // 掌阅
            "com.qq.ac.android",
            // 腾讯动漫
            "com.taobao.idlefish",
            // 闲鱼（阿里/移动支付）
            "cn.missfresh.application",
            // 每日优鲜（移动支付）
            // 社交
            "com.tencent.mm", // 微信
            "com.p1.mobile.putong", // 探探
            "com.immomo.momo", // 陌陌
            "com.youdao.translator",
            // 有道词典
            "com.tencent.android.qqdownloader",
            // 应用宝
            "com.chaozh.iReaderFree",
            // 掌阅ireader

            // 银行系
            "com.chinamworld.bocmbci", // 中国银行手机银行
            "com.android.bankabc", // 农行
            "com.chinamworld.bocmbci", // 中国银行
            "com.icbc", // 工行
            "com.ccb.companybank", // 建行
            "com.ecitic.bank.mobile", // 中信银行
            "cmb.pb", // 招商银行
            "com.bankcomm.Bankcomm", // 交通银行
            "cn.com.spdb.mobilebank.per", // 浦发银行
            "com.yitong.mbank.psbc", // 邮政银行

            // 国民级app
            "tv.danmaku.bili", // bilibli
            "com.ss.android.article.video", // 西瓜视频
            "com.dragon.read", // 番茄小说
            "com.ct.client", // 中国电信

    };

    /**
     * 用户常用应用检测，当前固定返回 10000
     */
    public static int checkUserApp(Context context) {
        return 1000 * 10;
    }

    /**
     * 检测是否安装模拟器自身的应用；检测在后台线程执行，返回上次缓存的数量（首次为0）
     */
    public static int checkEmulatorSelfApp(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2159, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // This stored value is what the method returns; nothing found by the scan started below
        // can reach this call's result.
        int num = SpUtils.getInt("EmulatorAppNum", 0);
        Runnable runnable = new Runnable() {

            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2163, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    int score = 0;
                    // The scan waits 3 s before the first lookup and 1.2 s after each one, so
                    // covering all nine packages takes at least 13.8 s of sleeping.
                    Thread.sleep(3000);
                    for (int i = 0; i < emulatorSelfPkgs.length; i++) {
                        String pkg = emulatorSelfPkgs[i];
                        score += checkPkgName(context, pkg);
                        Thread.sleep(1200);
                        // Saved after every package, so a read during a scan sees a partial count;
                        // for example, if the first two packages are installed and the scan is on
                        // the fifth, the stored value is 2. A new scan restarts from 0 and
                        // overwrites the key as it goes.
                        SpUtils.putInt("EmulatorAppNum", score);
                    }

                } catch (InterruptedException e) {
                    // An interrupt during any sleep ends the whole scan, and the count stored by
                    // the last completed step stays.
                    e.printStackTrace();
                }
            }
        };
        ThreadPoolType type = ThreadPoolType.IO;
        // Each call schedules a separate scan, so one checkAllItem pass with types 15, 16 and 17
        // starts three scans that all write the same key.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(type).run(runnable);
        return num;
    }

    /**
     * 判断手机上是否安装有支付类应用；检测在后台线程执行，返回上次缓存的结果（首次为10000）
     */
    public static int checkPayApp(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2158, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Until a scan stores a value this returns 10000, outside the 0 to 2 range a scan can
        // write, so a rule on type 22 sees 10000 rather than a count.
        int num = SpUtils.getInt("PayAppNum", 10000);
        Runnable runnable = new Runnable() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2162, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int score = 0;
                // This loop has no initial delay, and an interrupt is caught for each package, so
                // the loop moves on to the next package instead of stopping.
                for (int i = 0; i < payAppPkgs.length; i++) {
                    try {
                        String pkg = payAppPkgs[i];
                        score += checkPkgName(context, pkg);
                        Thread.sleep(1200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Written after each package whether or not the sleep finished; with one of
                    // the two apps installed, the final stored value is 1.
                    SpUtils.putInt("PayAppNum", score);

                }

            }
        };
        ThreadPoolType type = ThreadPoolType.IO;
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(type).run(runnable);
        return num;
    }

    public static int checkPkgName(Context context, String packageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 2160, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int score = 0;
        try {
            // Only whether the lookup succeeds matters; the returned PackageInfo is discarded, and
            // flag 0 asks for no extra fields.
            context.getPackageManager().getPackageInfo(packageName, 0);
            // Reached only when the package is found, so the result is 1 for an installed package
            // and 0 otherwise.
            score++;
            Log.d(TAG, "getPackageInfo, 已检测到包含包名: " + packageName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "getPackageInfo, NameNotFoundException: " + e.getMessage());
            // A missing package is logged and gives 0; no other exception type is caught here.
            e.printStackTrace();
        }
        return score;
    }
}
