/*
 * Connects the game's lifecycle and account events to the Tencent GDT user action SDK through the
 * BaseAdManager contract. init first checks that the GDTAction class exists and requires a user
 * action set id and app secret from manifest metadata. On success it sets mInit; every other
 * SDK-facing method returns early while mInit is false. Each init outcome goes into mMessage and
 * mAction and through trackGdtSdkInit. Event methods send the matching GDT action, route SDK
 * errors to the Q1ExceptionManager listener and then defer to the base class; initChannel reads
 * the VasDolly channel and stores it as the radid.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;

import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.qq.gdt.action.PrivateController;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentAdManagerImpl extends BaseAdManager {

    public static final String TAG = "Q1SDK_SDK";

    public boolean mInit = false;

    @Override
    public String adName() {
        // Returns the same app secret value that init passes to GDTAction.init, while adSDKId
        // returns the user action set id.
        return Q1MetaUtils.getTencentAppSecret();
    }

    @Override
    public String adSDKId() {
        return Q1MetaUtils.getTencentUserActionSetId();
    }

    @Override
    public String adSDKName() {
        return ActionConstants.Q1_NAME_GDT;
    }

    @Override
    public void init(Application application) {
        // These use the same getters as adSDKId and adName; the set id is checked before the
        // secret, so with both missing only the set id message is recorded.
        String userActionSetID = Q1MetaUtils.getTencentUserActionSetId();
        String appSecretKey = Q1MetaUtils.getTencentAppSecret();
        try {
            // Throws if the GDT SDK is not on the classpath
            Class.forName("com.qq.gdt.action.GDTAction");
            if (TextUtils.isEmpty(userActionSetID)) {
                mMessage = "未在AndroidManifest配置 Q1_TENCENT_SET_ID";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                Q1LogUtils.d(Q1LogTagType.GDT_AD, mMessage);
                trackGdtSdkInit();
                return;
            }

            if (TextUtils.isEmpty(appSecretKey)) {
                mMessage = "未在AndroidManifest配置 Q1_TENCENT_APP_SECRET";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                Q1LogUtils.d(Q1LogTagType.GDT_AD, mMessage);
                trackGdtSdkInit();
                return;
            }
            // mInit becomes true only after GDTAction.init returns; an exception thrown here falls
            // to the catch and is recorded as a failed init.
            GDTAction.init(application, userActionSetID, appSecretKey);
            mInit = true;
            mMessage = "广点通SDK初始化成功";
            mAction = ActionConstants.Q1_THIRD_INIT_SUC;
            trackGdtSdkInit();
            Q1LogUtils.d(Q1LogTagType.GDT_AD, mMessage);
        } catch (Exception | Error exception) {
            // Both Exception and Error are caught, so a missing GDT library is reported as a
            // failed init instead of crashing startup.
            mMessage = "广点通SDK没有集成, " + exception.getMessage();
            Q1LogUtils.d(Q1LogTagType.GDT_AD, mMessage);
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            trackGdtSdkInit();
        }
    }

    @Override
    public void initChannel(Application application) {
        try {
            // A missing VasDolly library raises ClassNotFoundException here, so only a warning is
            // logged and no radid is stored.
            Class.forName("com.tencent.vasdolly.helper.ChannelReaderUtil");
            String channelID = ChannelReaderUtil.getChannel(application);
            Q1LogUtils.d(Q1LogTagType.GDT_AD, "tencent gdt ChannelId ,radid-->" + channelID);
            CacheFactory.obtainRepository(AdInfoRepository.class).setRadidAndRsid(channelID, "");
        } catch (Exception exception) {
            Q1LogUtils.w(Q1LogTagType.GDT_AD, "tencent gdt ChannelId fail. exception msg:" + exception.toString());
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {
        if (!mInit) {
            return;
        }
        try {
            // Logs a START_APP action on every resume after init, not just the first.
            GDTAction.logAction("START_APP");
        } catch (Exception exception) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.Tencent, "GDTAction.logAction(onResume): " + exception.toString());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setUserUniqueId(String uniqueId) {
        if (!mInit) {
            return;
        }
        try {
            // The id goes to GDT first; super.setUserUniqueId runs even when GDT threw, since the
            // catch only reports the error.
            GDTAction.setUserUniqueId(uniqueId);
        } catch (Exception exception) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.Tencent, "GDTAction.setUserUniqueId(): " + exception.toString());
        }
        super.setUserUniqueId(uniqueId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPrivacyStatus(int status) {
        // Privacy status changes made before a successful init are dropped, so callers must set
        // the status after init.
        if (!mInit) {
            return;
        }
        // Only status 1 installs a controller that allows phone state access; any other value
        // makes no call, leaving whatever controller GDT already had.
        if (status == 1) {
            GDTAction.setPrivateController(new PrivateController() {
                @Override
                public boolean isCanUsePhoneState() {
                    return true;
                }
            });
        }
    }

    @Override
    public void createRole(AdParams adParam) {
        if (!mInit) {
            return;
        }
        try {
            ActionUtils.onCreateRole(adParam.roleName);
        } catch (Exception exception) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.Tencent, "ActionUtils.onCreateRole(): " + exception.toString());
        }
        super.createRole(adParam);
    }

    @Override
    public void levelUp(AdParams adParam) {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.GDT_AD, "tencent ad level up");
        try {
            ActionUtils.onUpdateLevel(adParam.level);
        } catch (Exception exception) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.Tencent, "ActionUtils.onUpdateLevel(): " + exception.toString());
        }
        super.levelUp(adParam);
    }

    @Override
    public void login(AdParams adParam) {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.GDT_AD, "tencent ad login");
        try {
            // The login method label is fixed to "sdkLogin", and loginResult carries the outcome.
            ActionUtils.onLogin("sdkLogin", adParam.loginResult);
        } catch (Exception exception) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.Tencent, "ActionUtils.onLogin(): " + exception.toString());
        }
        super.login(adParam);
    }

    @Override
    public void purchase(AdParams adParam) {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.GDT_AD, "tencent ad purchase");
        // A negative result from getPayNum skips the GDT report, but super.purchase still runs; a
        // result of zero is still reported.
        double paySum = getPayNum(adParam.payNum);
        Q1LogUtils.d(Q1LogTagType.GDT_AD, "tencent setPurchase： " + adParam.payNum + ",random Purchase:" + paySum);
        if (paySum >= 0) {
            Q1LogUtils.d(Q1LogTagType.GDT_AD, "setPurchase 满足上报条件： " + adParam.payNum + ",random Purchase:" + paySum);
            try {
                JSONObject params = new JSONObject();
                // The amount is scaled by 100 before sending, so a paySum of 6.0 is sent as a
                // value of 600.0.
                params.put("value", 100.0 * paySum);
                GDTAction.logAction("PURCHASE", params);
            } catch (JSONException exception) {
                // Only the JSONException from building params is handled here, and purchase then
                // continues to the base class.
                Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                        UnknownEnum.AdModule.Tencent, "GDTAction.logAction(purchase): " + exception.toString());
            }
        }
        super.purchase(adParam);
    }

    @Override
    public void register(AdParams adParam) {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.GDT_AD, "tencent ad register");
        try {
            JSONObject params = new JSONObject();
            // registerResult is sent as isSuccess in the REGISTER action.
            params.put("isSuccess", adParam.registerResult);
            GDTAction.logAction("REGISTER", params);
        } catch (JSONException exception) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.Tencent, "GDTAction.logAction(register): " + exception.toString());
        }
        super.register(adParam);
    }

    // Reports the init state once per state change, skipping when the ids are not yet available
    private void trackGdtSdkInit() {
        // This key is separate from the Kuaishou one, so each SDK's init state is saved and
        // compared on its own; mAction must be set before the call.
        boolean notReportError = Q1SpUtils.isNeedReporterADInitState("q1_ad_tencent_init_reporter", mAction);
        // A skip saves nothing, so the next init attempt checks the same condition again.
        if (notReportError && Q1Utils.checkIdIsNull()) return;
        Q1SpUtils.saveReporterAdInitState("q1_ad_tencent_init_reporter", mAction);
        initReport();
    }
}
