/*
 * Reports and clears patch state for four modules, pay, user, core and channel, through the Mender
 * library. isMenderInstalled is true if any module has a patch installed. patchVersion reads each
 * module's stored patch version through SpHelper and returns them as one JSON string. uninstall
 * asks MenderManager to remove each module's patch in turn. Each method first offers the call to
 * PatchProxy.proxy, passing null as the instance because the methods are static, and returns the
 * proxy's result when it is supported.
 */
package com.q1.sdk.mender;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.mender.MenderManager;
import com.q1.mender.core.Mender;
import com.q1.mender.patch.helper.SpHelper;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MenderUtils Mender帮助类
 *
 */
public class MenderUtils{
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The methods below pass string literals with the same text instead of these constants, so
   * editing a constant does not change which module they use.
   */
  public static final String MENDER_ID_PAY = "pay";

  public static final String MENDER_ID_USER = "user";

  public static final String MENDER_ID_CORE = "core";
  public static final String MENDER_ID_CHANNEL = "channel";


  /**
   * 是否有安装过Mender Patch
   *
   * @return true: 是，false: 否
   */
  public static boolean isMenderInstalled() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2571, new Class[0], Boolean.TYPE);
    if (proxyResult.isSupported) {
      return ((Boolean) proxyResult.result).booleanValue();
    }
    // All four modules are queried and logged before the results are combined, so an early true
    // does not skip the remaining checks.
    boolean payModulePatchInstalled = Mender.with("pay").isPatchInstalled();
    boolean userModulePatchInstalled = Mender.with("user").isPatchInstalled();
    boolean coreModulePatchInstalled = Mender.with("core").isPatchInstalled();
    boolean channelModulePatchInstalled = Mender.with("channel").isPatchInstalled();
    Q1LogUtils.d(Q1LogTagType.MENDER, "MenderUtils.isMenderInstalled(), payModulePatchInstalled: " + payModulePatchInstalled);
    Q1LogUtils.d(Q1LogTagType.MENDER, "MenderUtils.isMenderInstalled(), userModulePatchInstalled: " + userModulePatchInstalled);
    Q1LogUtils.d(Q1LogTagType.MENDER, "MenderUtils.isMenderInstalled(), coreModulePatchInstalled: " + coreModulePatchInstalled);
    Q1LogUtils.d(Q1LogTagType.MENDER, "MenderUtils.isMenderInstalled(), channelModulePatchInstalled: " + channelModulePatchInstalled);
    return payModulePatchInstalled || userModulePatchInstalled || coreModulePatchInstalled || channelModulePatchInstalled;
  }

  /**
   * 获取Mender patch版本
   *
   * @return Mender patch版本信息json字符串
   */
  public static String patchVersion() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2572, new Class[0], String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    int payPatchVersion = SpHelper.getPatchVersion("pay");
    int userPatchVersion = SpHelper.getPatchVersion("user");
    int corePatchVersion = SpHelper.getPatchVersion("core");
    int channelPatchVersion = SpHelper.getPatchVersion("channel");
    JSONObject jsonObject = new JSONObject();
    // If a put throws, the exception is only logged and the object built so far is still returned,
    // so the string may lack the later keys.
    try {
      // Example: a pay version of 3 with the others 0 gives
      // {"pay_patch_version":3,"user_patch_version":0,"core_patch_version":0,"channel_patch_version":0}.
      jsonObject.put("pay_patch_version", payPatchVersion);
      jsonObject.put("user_patch_version", userPatchVersion);
      jsonObject.put("core_patch_version", corePatchVersion);
      jsonObject.put("channel_patch_version", channelPatchVersion);
    } catch (JSONException e) {
      Q1LogUtils.w(Q1LogTagType.MENDER, "MenderUtils.patchVersion(), JSONException: " + e.getMessage());
    }
    String ret = jsonObject.toString();
    Q1LogUtils.d(Q1LogTagType.MENDER, "MenderUtils.patchVersion(), ret: " + ret);
    return ret;
  }

  /**
   * 卸载Mender
   */
  public static void uninstall() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2573, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // The modules are uninstalled in a fixed order, with no check of whether each had a patch and
    // nothing returned.
    MenderManager.uninstall("pay");
    MenderManager.uninstall("user");
    MenderManager.uninstall("core");
    MenderManager.uninstall("channel");
  }
}
