/*
 * Sends the SDK's configuration, VIP, debug-code, server-time and image requests, and each one
 * follows the same steps. Every method first lets PatchProxy take over the call. It then builds a
 * parameter map, gets the endpoint from Router.makeUrl, signs the request and sends it. The
 * instance methods start from getPublicParams, sign with putSignParams, and reach their
 * InnerCallback through a response callback or the inherited getJson. The two static image methods
 * skip the shared parameters. Instead they put a sign header built by HMACSHA256Helper over a
 * string that ends with Q1MetaUtils.uploadImageKey.
 */
package com.q1.sdk.common.http;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.q1.common.net.httpconnection.callback.UploadCallback;
import com.q1.common.net.okhttp.builder.GetBuilder;
import com.q1.common.net.okhttp.parser.StringParserAdapter;
import com.q1.common.util.HttpUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.common.util.SpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.entity.DeveloperConfigEntity;
import com.q1.sdk.common.entity.VipEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.helper.HMACSHA256Helper;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ImageStatusEntity;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.TimeUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class CommonApiRequest extends BaseApiRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getInstance call and reused afterwards; nothing in this class resets
     * it.
     */
    public static CommonApiRequest commonApiRequest;

    public static CommonApiRequest getInstance() {
        // When PatchProxy reports isSupported, its result replaces the method body; every method
        // here opens with this guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 410, new Class[0],
                CommonApiRequest.class);
        if (result.isSupported) {
            return (CommonApiRequest) result.result;
        }
        if (commonApiRequest == null) {
            commonApiRequest = new CommonApiRequest();
        }
        return commonApiRequest;
    }

    @Override
    public String accessToken() {
        return "";
    }

    /**
     * 获取加密的应用配置
     */
    public void getConfig(boolean isRetrying, InnerCallback<ConfigEntity> callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRetrying ? (byte) 1 : (byte) 0), callback}, this,
                changeQuickRedirect, false, 413, new Class[]{boolean.class, InnerCallback.class},
                void.class).isSupported) {
            return;
        }
        Map<String, Object> params = getPublicParams();
        // When the locally stored q1_debug flag is set, isInternalTest=1 joins the map before
        // signing.
        if (SpUtils.getBoolean("q1_debug")) {
            params.put("isInternalTest", 1);
        }
        String commandUrl = Router.makeUrl(Router.Cmd.GET_APPSETTING_ENCRYPT);
        // Every entry is put before this call, so a new parameter belongs above it, not after it.
        putSignParams(params, null);
        // The callback gets the same url and params map, which it logs and reuses when it posts a
        // session refresh. The setters return BaseBuilder, so the chain ends in builder_2, which
        // the encrypt Builder sends to builder_3 to make a Q1EncryptResponseCallback.
        // StringParserAdapter hands that callback the raw body string, which it then decrypts.
        Q1BaseResponseCallback responseIn = new Q1EncryptResponseCallback.Builder<ConfigEntity>()
                .url(commandUrl)
                .isRetrying(isRetrying)
                .showLoading(false)
                .method("get")
                .callback(callback)
                .viewId(this.viewID)
                .params(params).builder_2();
        ((GetBuilder) OkHttpUtils.get().url(commandUrl)).params(params).build()
                .setAdapter(new StringParserAdapter())
                .execute(responseIn);
    }

    /**
     * 获取version
     */
    public void getConfigVersion(boolean isRetrying, InnerCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRetrying ? (byte) 1 : (byte) 0), callback}, this,
                changeQuickRedirect, false, 414, new Class[]{boolean.class, InnerCallback.class},
                void.class).isSupported) {
            return;
        }
        Map<String, Object> params = getPublicParams();
        String commandUrl = Router.makeUrl(Router.Cmd.GET_APPSETTING_CONFIG_VERSION);
        putSignParams(params, null);
        // Unlike getConfig, this goes through HttpUtils.get with a Q1ResponseCallback instead of
        // the OkHttp chain and Q1EncryptResponseCallback.
        HttpUtils.get(commandUrl, params, new Q1ResponseCallback.Builder()
                .url(commandUrl)
                .isRetrying(isRetrying)
                .showLoading(false)
                .method("get")
                .callback(callback)
                .viewId(this.viewID)
                .params(params)
                .builder_2());
    }

    /**
     * 获取开发者信息
     */
    public void getDeveloperConfig(String sdkVer, int sdkType, InnerCallback<DeveloperConfigEntity> callback) {
        if (PatchProxy.proxy(new Object[]{sdkVer, new Integer(sdkType), callback}, this, changeQuickRedirect, false,
                415, new Class[]{String.class, int.class, InnerCallback.class}, void.class).isSupported) {
            return;
        }
        Map<String, Object> params = getPublicParams();
        params.put("sdkver", sdkVer);
        params.put("sdktype", Integer.valueOf(sdkType));
        putSignParams(params, null);
        getJson(Router.makeUrl(Router.Cmd.GET_APPSETTING_DEVELOPER), false, params, callback);
    }

    /**
     * 查询是否vip
     */
    public void getVipConfig(String cpUserId, InnerCallback<VipEntity.ResultBean> callback) {
        if (PatchProxy.proxy(new Object[]{cpUserId, callback}, this, changeQuickRedirect, false, 416,
                new Class[]{String.class, InnerCallback.class}, void.class).isSupported) {
            return;
        }
        // An empty or null user id ends the call after a warning, and the callback is never
        // invoked, so the caller gets neither success nor failure.
        if (TextUtils.isEmpty(cpUserId)) {
            Q1LogUtils.w(Q1LogTagType.HELPER, "get vip info userId is null:" + cpUserId);
            return;
        }
        Q1LogUtils.d(Q1LogTagType.HELPER, "get user vip:" + cpUserId);
        Map<String, Object> params = getPublicParams();
        // The emulator check from DeviceRepository and the app version go out with the user id.
        params.put("isemulator", CacheFactory.obtainRepository(DeviceRepository.class).isEmulator());
        params.put("channeluserid", cpUserId);
        params.put("version", AppUtils.getVersion());
        String commandUrl = Router.makeUrl(Router.Cmd.GET_VIP_APPSETTING);
        putSignParams(params, null);
        getJson(commandUrl, false, params, callback);
    }

    /**
     * 检查检测码
     */
    public void checkDebugCode(String gmCode, InnerCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{gmCode, callback}, this, changeQuickRedirect, false, 418,
                new Class[]{String.class, InnerCallback.class}, void.class).isSupported) {
            return;
        }
        Map<String, Object> params = getPublicParams();
        params.put("detectioncode", gmCode);
        String commandUrl = Router.makeUrl(Router.Cmd.DEBUG_AUDIT_DETECTION_CODE);
        putSignParams(params, null);
        getJson(commandUrl, false, params, callback);
    }

    /**
     * 获取服务器时间
     */
    public void getTime(InnerCallback<Long> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 417,
                new Class[]{InnerCallback.class}, void.class).isSupported) {
            return;
        }
        Map<String, Object> params = getPublicParams();
        String commandUrl = Router.makeUrl(Router.Cmd.GET_TIME);
        putSignParams(params, null);
        getJson(commandUrl, false, params, callback);
    }

    /**
     * Static, so it uses no instance state such as viewID and no public parameters; its query
     * holds only imageId and time.
     */
    public static void getImageReviewStatus(String imageId, DefaultResponseCallback<ImageStatusEntity> callback) {
        if (PatchProxy.proxy(new Object[]{imageId, callback}, null, changeQuickRedirect, true, 411,
                new Class[]{String.class, DefaultResponseCallback.class}, void.class).isSupported) {
            return;
        }
        Map<String, Object> headerParams = new HashMap();
        String signKey = Q1MetaUtils.uploadImageKey();
        String timestamp = TimeUtils.getNowTimeStamp();
        // The signed string is the timestamp followed by the upload key; for example, timestamp T
        // and key K give TK.
        String signParams = timestamp + signKey;
        String sign = HMACSHA256Helper.getSHA256StrJava(signParams);
        Q1LogUtils.i(Q1LogTagType.UPLOAD, "signParams end:" + sign);
        headerParams.put("sign", sign);
        Q1LogUtils.i(Q1LogTagType.UPLOAD, "getImageReviewStatus" + imageId);
        // LinkedTreeMap keeps insertion order, so imageId is sent before time.
        Map<String, Object> params = new LinkedTreeMap<>();
        params.put("imageId", imageId);
        // The time parameter carries the same timestamp that went into the sign, so the header and
        // the query refer to one value.
        params.put("time", timestamp);
        String url = Router.makeUrl(Router.Cmd.GET_IMAGE_REVIEW_STATUS);
        // The endpoint is stored on the callback before the request starts.
        callback.setUrl(url);
        HttpUtils.get(url, params, headerParams, callback);
    }

    /**
     * Static like getImageReviewStatus; it sends the file at path with a sign header and form
     * fields through HttpUtils.upload.
     */
    public static void uploadImage(String pid, String serverId, String roleNo, String playerId, String playerName, String imageId, String path, UploadCallback<UploadEntity> callback) {
        if (PatchProxy.proxy(new Object[]{pid, serverId, roleNo, playerId, playerName, imageId, path, callback},
                null, changeQuickRedirect, true, 412,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class,
                        String.class, UploadCallback.class}, void.class).isSupported) {
            return;
        }
        String nowPlayerName = playerName;
        Map<String, Object> headerParams = new HashMap();
        String signKey = Q1MetaUtils.uploadImageKey();
        // The concatenation order differs from the argument order: pid, roleNo, playerId,
        // playerName, serverId, then the key. The raw playerName is signed, not the URL-encoded
        // one sent as actorName. For example, pid 1, roleNo 2, playerId 3, name "a b" and serverId
        // 4 sign "123a b4" plus the key, while actorName is sent as "a+b".
        String signParams = pid + roleNo + playerId + playerName + serverId + signKey;
        String sign = HMACSHA256Helper.getSHA256StrJava(signParams);
        headerParams.put("sign", sign);
        // If encoding throws, the error goes to the exception listener and actorName falls back to
        // the unencoded name; a null playerName makes URLEncoder.encode throw, which leaves
        // actorName null.
        try {
            nowPlayerName = URLEncoder.encode(playerName, "UTF-8");
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onSdkUnknownException(UnknownEnum.OtherModule.Image, e.toString());
        }
        Map<String, Object> params = new HashMap();
        // The form field names differ from the argument names: roleNo becomes worldId and serverId
        // becomes channelId.
        params.put("gameId", pid);
        params.put("worldId", roleNo);
        params.put("actorId", playerId);
        params.put("actorName", nowPlayerName);
        params.put("channelId", serverId);
        Q1LogUtils.i(Q1LogTagType.UPLOAD, "sign:" + sign);
        Q1LogUtils.i(Q1LogTagType.UPLOAD, "path:" + path);
        String url = Router.makeUrl(Router.Cmd.UPLOAD_IMAGE);
        // A non-empty imageId both adds the field and switches to the by-id endpoint; imageId is
        // not part of the signed string.
        if (!TextUtils.isEmpty(imageId)) {
            params.put("imageId", imageId);
            url = Router.makeUrl(Router.Cmd.UPLOAD_IMAGE_BY_ID);
        }
        HttpUtils.upload(url, path, headerParams, params, callback);
    }
}
