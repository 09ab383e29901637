/*
 * Sends report events to a server synchronously and turns each outcome into a ReportEntity.
 * reportSync picks the path: URLs containing "sync_json" go to reportThinkingApi, and otherwise
 * the configured apiVersion chooses plain JSON (reportV1) or an AES-CBC encrypted body (reportV2).
 * Caught network and parsing failures become entities with ReportConstants.FAIL and a message.
 * ReportRetry reads code 1 as success.
 */
package com.q1.common.reporter;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.evade.encrypt.AesCbc;
import com.q1.common.lib.okhttp3.Call;
import com.q1.common.lib.okhttp3.MediaType;
import com.q1.common.lib.okhttp3.Response;
import com.q1.common.net.okhttp.builder.PostJsonBuilder;
import com.q1.common.reporter.entity.ReportEntity;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.NetUtils;
import com.q1.common.util.OkHttpUtils;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;

public class HttpHelper {
    /**
     * 同步请求，网络请求必须在子线程中执行
     */
    public static ReportEntity reportSync(String url, HashMap<String, Object> params) {
        int apiVersion = ReportRepository.getInstance()
                .getConfig()
                .getApiVersion();
        CommLogUtils.d("AesCbc", "HttpHelper.reportSync(), apiVersion: " + apiVersion);
        // This check runs before the version switch, so such URLs skip both versioned paths
        // whatever apiVersion holds.
        if (url.contains("sync_json")) {
            return reportThinkingApi(url, params);
        }
        switch (apiVersion) {
            case 1:
                return reportV1(url, params);
            case 2:
                return reportV2(url, params);
            // Any other apiVersion, such as 0 or 3, throws a RuntimeException instead of returning
            // an entity, so callers receive an exception.
            default:
                throw new RuntimeException("reportSync(),上报失败, apiVersion 类型设置错误, 请SDK开发者自检！！！");
        }
    }

    /**
     * Same request as reportV1, but a parsed reply with code 0 is rewritten to code 1. This makes
     * the endpoint's success value match the one the retry logic treats as success.
     */
    private static ReportEntity reportThinkingApi(String url, HashMap<String, Object> params) {
        try {
            Call request = ((PostJsonBuilder) OkHttpUtils.postJson()
                    .url(url))
                    .params(params)
                    .build()
                    .call();
            Response response = request.execute();
            String result = response.body()
                    .string();
            // 1、正常上报成功
            if ((response.code() == 200) && !TextUtils.isEmpty(result)) {
                ReportEntity reportEntity = GsonUtils.toBean(result, ReportEntity.class);
                if (null != reportEntity) {
                    if (reportEntity.getCode() == 0) {
                        reportEntity.setCode(1);
                    }
                    return reportEntity;
                }
            }
            // 2、返回异常
            return new ReportEntity(
                    ReportConstants.FAIL, "未知错误: " + response.toString()
            );
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return new ReportEntity(ReportConstants.FAIL, "网络请求超时, " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return new ReportEntity(ReportConstants.FAIL, e.getMessage());
        }
    }

    /**
     * Posts the parameters as JSON and returns the server's parsed ReportEntity as it is, without
     * rewriting its code.
     */
    private static ReportEntity reportV1(String url, HashMap<String, Object> params) {
        try {
            Call request = ((PostJsonBuilder) OkHttpUtils.postJson()
                    .url(url))
                    .params(params)
                    .build()
                    .call();
            Response response = request.execute();
            String result = response.body()
                    .string();

            // 1、正常上报成功
            if ((response.code() == 200) && !TextUtils.isEmpty(result)) {
                ReportEntity reportEntity = GsonUtils.toBean(result, ReportEntity.class);
                if (null != reportEntity) {
                    return reportEntity;
                }
            }
            // 2、返回异常
            return new ReportEntity(
                    ReportConstants.FAIL,
                    "未知错误: " + response.toString()
            );
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return new ReportEntity(ReportConstants.FAIL, "网络请求超时, " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return new ReportEntity(ReportConstants.FAIL, e.getMessage());
        }
    }


    /**
     * The JSON body is encrypted with a key and IV derived from the URL's host, and the reply is
     * decrypted with the same pair before parsing. An empty host returns a failure before any
     * request is sent.
     */
    private static ReportEntity reportV2(String url, HashMap<String, Object> params) {
        // 把params转换成Json，然后加密
        String paramsJson = GsonUtils.toJson(params);

        // 获取host
        String ip = NetUtils.getHost(url);
        CommLogUtils.d(
                "AesCbc",
                "HttpHelper.reportV2(), host: " + ip
        );
        if (TextUtils.isEmpty(ip)) {
            return new ReportEntity(
                    ReportConstants.FAIL,
                    "host parse error, url = " + url
            );
        }

        // Key 不能超过32位
        String keyTemp = (ip.length() > 32) ? ip.substring(0, 32) : AesCbc.addZeroForNum(
                ip,
                32
        );
        // IV 不能超过16位
        String ivTemp = keyTemp.length() > 16 ? keyTemp.substring(0, 16) : AesCbc.addZeroForNum(
                keyTemp,
                16
        );

        String eventJson = AesCbc.encryptAES(paramsJson, keyTemp, ivTemp);
        CommLogUtils.d("AesCbc", "HttpHelper.reportV2(), 已加密：" + eventJson);

        String result;
        try {
            // The whole string, including the extra parameters after the JSON type, is parsed into
            // the media type of the string body.
            Call request = OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MediaType.parse(
                            "application/json;res_encode;res_decode;mode=cbc;charset=utf-8")
                    )
                    .content(eventJson)
                    .build()
                    .call();
            Response response = request.execute();
            CommLogUtils.d(
                    "AesCbc",
                    "HttpHelper.reportV2(), 返回结果，response.code():" + response.code()
            );
            if (null == response) {
                return new ReportEntity(ReportConstants.FAIL, "response is null.");
            } else {
                // 1、正常上报成功
                if (response.code() == 200) {
                    result = response.body()
                            .string();
                    CommLogUtils.d("AesCbc", "HttpHelper.reportV2(), 返回结果，result: " + result);

                    // A 200 reply still fails when the body is empty, when decryption yields an
                    // empty string, or when Gson yields null, each with its own message.
                    if (TextUtils.isEmpty(result)) {
                        return new ReportEntity(ReportConstants.FAIL, "response.body().string() is null.");
                    } else {
                        // 进行解密操作
                        String resultData = AesCbc.decryptAES(result, keyTemp, ivTemp);
                        CommLogUtils.d("AesCbc", "解密结果：" + resultData);

                        // Gson解析结果
                        if (TextUtils.isEmpty(resultData)) {
                            // 解密结果为空
                            Log.d("AESUtils", "解密失败");
                            return new ReportEntity(
                                    ReportConstants.FAIL, "解密result失败，请开发者检查算法是否有调整!!!"
                            );
                        } else {
                            ReportEntity reportEntity = GsonUtils.toBean(
                                    resultData,
                                    ReportEntity.class
                            );
                            if (null != reportEntity) {
                                return reportEntity;
                            }
                            // 2、Gson解析失败
                            return new ReportEntity(ReportConstants.FAIL, "Gson解析失败!!!");
                        }
                    }
                } else {
                    // 2、返回异常
                    response.body().close();
                    return new ReportEntity(response.code(), response.message());
                }
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return new ReportEntity(ReportConstants.FAIL, "网络请求超时, " + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            return new ReportEntity(ReportConstants.FAIL, "IO流异常, " + e.getMessage());
        }
    }
}
