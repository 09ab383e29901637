/*
 * Builds, signs and sends the SDK's HTTP API requests; a subclass supplies only the bearer token
 * through accessToken(). The usual flow is: take the key-sorted common parameters from
 * getPublicParams, sign them with putSignParams or putSignParamsWithUrlEncode, which also
 * URL-encode them in place, then build a URL with wrapperUrl or send through one of the HttpUtils
 * wrappers. Each wrapper attaches a callback built from the instance's current viewID. The header
 * map is kept per instance, so the token and emulator flags set on it carry over to later
 * header-based calls.
 */
package com.q1.sdk.common.http;

import com.q1.common.util.GsonUtils;
import com.q1.common.util.HttpUtils;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.helper.EmulatorHelper;
import com.q1.sdk.common.helper.HMACSHA256Helper;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.TimeUtils;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public abstract class BaseApiRequest {
    /**
     * Pass these as the isShowLoading argument of the request and callback methods.
     */
    public final boolean sShowLoading = true;
    public final boolean sUnShowLoading = false;
    /**
     * Shared by all the WithHeaders calls. Entries stay until they are overwritten or removed, so
     * flags from setEmulatorLogin remain on later requests.
     */
    public final Map<String, Object> mHeaders = new HashMap<>();
    public String viewID = "";

    public abstract String accessToken();

    public BaseApiRequest() {
    }

    /**
     * Captures viewID when the callback is built, so setViewID must be called before this to take
     * effect.
     */
    public <T> DefaultResponseCallback<T> getEncryptResponseCallback(String url,
                                                                     boolean isShowLoading,
                                                                     String method,
                                                                     Map<String, Object> params,
                                                                     InnerCallback<T> callback) {
        return new Q1EncryptResponseCallback.Builder<T>()
                .url(url)
                .showLoading(isShowLoading)
                .method(method)
                .callback(callback)
                .viewId(viewID)
                .params(params)
                .builder_2();
    }

    /**
     * 获取接口签名的公参部分
     */
    public Map<String, Object> getPublicParams() {
        // A TreeMap with natural String order keeps the keys sorted, which is the order the
        // signature string is built from: appid, clienttype, encryptflag, pid, timestamp, uuid.
        Map<String, Object> myData = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });

        myData.put("pid", CacheFactory.obtainRepository(GameConfigRepository.class).getPid());
        myData.put("appid", Q1MetaUtils.appId());
        myData.put("uuid", CacheFactory.obtainRepository(DeviceRepository.class).getUuid());

        myData.put("clienttype", 2);
        // A fresh timestamp on each call, so the signed map must come from the same call that is
        // sent.
        myData.put("timestamp", TimeUtils.getNowTimeStamp());
        myData.put("encryptflag", 4);
        return myData;
    }

    public String putSignParams(Map<String, Object> stringObjectMap, Map<String, Object> body) {
        Map<String, Object> myData = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });

        // Signs over a sorted copy, so the caller's map order does not matter and the JSON body is
        // signed without being added to the request parameters.
        myData.putAll(stringObjectMap);
        //签名
        if (body != null && body.size() > 0) {
            myData.put("body", GsonUtils.toJson(body));
        }

        // The signature is computed from the raw values first and only then URL-encoded, so the
        // server must verify against decoded values.
        String sign = StringUtil.convertMap2String(myData);
        sign = HMACSHA256Helper.sha256_HMAC(sign, Q1MetaUtils.appKey());
        stringObjectMap.put("sign", sign);

        // Encodes every value in the caller's map in place, including the new sign. For example, a
        // value "a b" becomes "a+b".
        urlEncodeParams(stringObjectMap);
        return sign;
    }

    public String putSignParamsWithUrlEncode(Map<String, Object> stringObjectMap, Map<String, Object> body) {
        Map<String, Object> myData = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });

        myData.putAll(stringObjectMap);
        //签名
        if (body != null && body.size() > 0) {
            // Unlike putSignParams, the body JSON is URL-encoded before it enters the signed
            // string, so the two methods give different signatures for the same body.
            myData.put("body", URLEncoder.encode(GsonUtils.toJson(body)));
        }

        String sign = StringUtil.convertMap2String(myData);
        sign = HMACSHA256Helper.sha256_HMAC(sign, Q1MetaUtils.appKey());
        stringObjectMap.put("sign", sign);

        urlEncodeParams(stringObjectMap);
        return sign;
    }

    public void putCouponSign(Map<String, Object> myData, String appKey) {
        // The sort order ignores case, so "Amount" sorts before "id" here, whereas getPublicParams
        // would put it first for a different reason (uppercase before lowercase).
        Map<String, Object> stringObjectMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.toLowerCase().compareTo(o2.toLowerCase());
            }
        });
        stringObjectMap.putAll(myData);
        String signString = StringUtil.convertMap2String(stringObjectMap);
        // The key is appended after the joined parameters, and then the whole string, key
        // included, is lowercased before getMD5. A null or empty key signs only the parameters.
        if (appKey != null && !appKey.isEmpty()) {
            signString = signString + appKey;
        }
        signString = signString.toLowerCase();
        signString = HMACSHA256Helper.getMD5(signString);
        // Writes the sign into the caller's map, not into the sorted copy.
        myData.put("sign", signString);
    }

    public void urlEncodeParams(Map<String, Object> stringObjectMap) {
        // A null map is only logged, and nothing is encoded.
        if (stringObjectMap == null) {
            Q1LogUtils.e(Q1LogTagType.HTTP, "urlEncodeParams() params is null");
            return;
        }

        for (Map.Entry<String, Object> entry : stringObjectMap.entrySet()) {
            if (entry != null) {
                String key = entry.getKey();
                Object value = entry.getValue();

                String encodeValue = null;
                if (value != null) {
                    // The single-argument URLEncoder.encode uses the platform default charset.
                    encodeValue = URLEncoder.encode(value.toString());
                } else {
                    Q1LogUtils.e(Q1LogTagType.HTTP, "urlEncodeParams() params的value 为空, key为" + key);
                }

                // Replacing the value of an existing key is not a structural change, so doing this
                // during the entrySet loop does not break the iteration. A null value stays null.
                stringObjectMap.put(key, encodeValue);
            }
        }
    }

    /**
     * 拼接 url
     *
     * @return 完整的url
     */
    public String wrapperUrl(Router.Cmd cmd, Map<String, Object> stringObjectMap) {
        String url = Router.makeUrl(cmd);
        // Always adds "?", so an empty map yields a URL ending in "?".
        url += "?";
        url += StringUtil.convertMap2String(stringObjectMap);
        return url;
    }

    public <T> void getJson(String apiUrl,
                            boolean isShowLoading,
                            Map<String, Object> params,
                            InnerCallback<T> callback) {
        // All send wrappers use getQ1ResponseCallback. The encrypt and string callbacks are only
        // built through their own getters.
        HttpUtils.get(apiUrl,
                params,
                getQ1ResponseCallback(apiUrl, isShowLoading, "get", params, callback));
    }

    public <T> void postJson(String apiUrl,
                             boolean isShowLoading,
                             Map<String, Object> params,
                             InnerCallback<T> callback) {
        HttpUtils.postJson(apiUrl,
                params,
                getQ1ResponseCallback(apiUrl, isShowLoading, "post", params, callback));
    }

    public <T> void postJsonWithHeaders(String apiUrl,
                                        boolean isShowLoading,
                                        Map<String, Object> params,
                                        InnerCallback<T> callback) {
        // The Authorization header is refreshed right before each send, so a token that changed
        // since the last call is picked up.
        setHeaderToken();
        HttpUtils.postJson(apiUrl,
                params,
                mHeaders,
                getQ1ResponseCallback(apiUrl, isShowLoading, "post", params, callback));
    }

    public <T> void getJsonWithHeaders(String apiUrl,
                                       boolean isShowLoading,
                                       Map<String, Object> params,
                                       InnerCallback<T> callback) {
        setHeaderToken();
        Q1LogUtils.d(Q1LogTagType.HELPER, "getJsonWithHeaders to url:" + apiUrl + ", mHeaders keys: " + mHeaders.keySet().toString());
        HttpUtils.get(apiUrl,
                params,
                mHeaders,
                getQ1ResponseCallback(apiUrl, isShowLoading, "get", params, callback));
    }

    public <T> void patchJsonWithHeaders(String apiUrl,
                                         boolean isShowLoading,
                                         Map<String, Object> params,
                                         InnerCallback<T> callback) {
        setHeaderToken();
        HttpUtils.patchJson(apiUrl,
                params,
                mHeaders,
                getQ1ResponseCallback(apiUrl, isShowLoading, "patch", params, callback));
    }

    public void setHeaderToken() {
        // Calls accessToken() each time, so the subclass decides where the token comes from.
        mHeaders.put("Authorization", "Bearer " + accessToken());
    }

    /**
     * 模拟器环境禁止登录或注册时，在header中增加对应字段，否则移除
     */
    public void setEmulatorLogin() {
        // Each flag is added or removed on every call, so the headers match the current
        // EmulatorHelper state. The value 0 is sent when the action is forbidden.
        if (EmulatorHelper.isForbidLogin()) {
            mHeaders.put("simulatorLogin", 0);
            Q1LogUtils.i(Q1LogTagType.LOGIN, "http 不允许登录" + mHeaders.toString());
        } else {
            mHeaders.remove("simulatorLogin");
        }

        if (EmulatorHelper.isForbidRegister()) {
            mHeaders.put("simulatorRegister", 0);
            Q1LogUtils.i(Q1LogTagType.LOGIN, "http 不允许注册" + mHeaders.toString());
        } else {
            mHeaders.remove("simulatorRegister");

        }
    }

    /**
     * Same builder chain as getEncryptResponseCallback but with the string-response callback type.
     */
    public <T> DefaultResponseCallback<T> getStringResponseCallback(String apiUrl, boolean isShowLoading, String method, Map<String, Object> params, InnerCallback<T> callback) {
        return new Q1StringResponseCallback.Builder<T>()
                .url(apiUrl)
                .showLoading(isShowLoading)
                .method(method)
                .callback(callback)
                .viewId(viewID)
                .params(params)
                .builder_2();
    }

    public <T> DefaultResponseCallback<Response<Object>> getQ1ResponseCallback(String apiUrl, boolean isShowLoading, String method, Map<String, Object> params, InnerCallback<T> callback) {
        // Built as Builder<Object> and receives the callback through a raw cast, so T is not
        // checked here and the callback must accept what Q1ResponseCallback delivers.
        return new Q1ResponseCallback.Builder<Object>()
                .url(apiUrl)
                .showLoading(isShowLoading)
                .method(method)
                .callback((InnerCallback) callback)
                .viewId(viewID)
                .params(params)
                .builder_2();
    }

    public void setViewID(String viewID) {
        // Affects only callbacks built after this call.
        this.viewID = viewID;
    }
}
