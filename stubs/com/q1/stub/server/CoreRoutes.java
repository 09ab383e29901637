/* Part of the back-end stand-in (see StubServer): the SDK core's routes (config, developer config, server time, device, debug detection code). */
package com.q1.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app-settings back end: one stored setting per app id (made the first time the app asks),
 * its version (a digest of the setting), the setting itself encrypted for the asking pid, the
 * developer config (developer-config.json, "${base}" standing for the server's address), the
 * server time in milliseconds, a device's activation time (when the server first received a
 * request naming the device's uuid), and the check of a debug detection code against the one held for the app. Answers use the envelope the SDK reads: errorCode, message, result.
 */
public final class CoreRoutes {
    private static final Map<String, JsonObject> SETTINGS = new HashMap<>();
    private static final Map<String, String> DEBUG_CODES = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static final Map<String, String> DEVELOPER_PARAMS = developerConfig();

    private CoreRoutes() {
    }

    static void register(StubServer server) {
        server.route("appsetting/configversion", request -> {
            String appId = query(request).get("appid");
            return ok(new JsonPrimitive(version(appSetting(appId))));
        });
        server.route("appsetting/v2", request -> {
            Map<String, String> query = query(request);
            JsonObject envelope = envelope(appSetting(query.get("appid")));
            String body = encrypt(envelope.toString(), pidKey(query.get("pid")));
            return new StubServer.Answer(200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        });
        server.route("appsetting/developer", request -> {
            JsonArray params = new JsonArray();
            synchronized (CoreRoutes.class) {
                DEVELOPER_PARAMS.forEach((key, value) -> params.add(pair(key, value.replace("${base}", StubServer.baseUrl()))));
            }
            JsonObject result = new JsonObject();
            result.addProperty("customParams", params.toString());
            return ok(result);
        });
        server.route("/accounts/date", request -> ok(new JsonPrimitive(System.currentTimeMillis())));
        server.route("applog/getdeviceInfo", request -> {
            Map<String, String> query = query(request);
            String uuid = query.get("uuId");
            long first = request.time;
            for (StubServer.Received earlier : server.received()) {
                if (uuid != null && !uuid.isEmpty() && earlier.time < first
                        && (String.valueOf(earlier.query).contains(uuid) || earlier.bodyText().contains(uuid))) {
                    first = earlier.time;
                }
            }
            JsonObject device = new JsonObject();
            device.addProperty("channelid", query.get("pId"));
            device.addProperty("activetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(first)));
            JsonArray data = new JsonArray();
            data.add(device);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.add("data", data);
            return StubServer.Answer.json(answer.toString());
        });
        server.route("debug/auditdetectioncode", request -> {
            Map<String, String> query = query(request);
            String code = query.get("detectioncode");
            if (code == null || !code.equals(debugCode(query.get("appid")))) {
                JsonObject refused = new JsonObject();
                refused.addProperty("errorCode", 1);
                refused.addProperty("message", "detection code not valid");
                return StubServer.Answer.json(refused.toString());
            }
            return ok(new JsonPrimitive(true));
        });
    }

    /** Sets one of the developer config's custom params that the back end holds. */
    public static synchronized void putDeveloperParam(String key, String value) {
        DEVELOPER_PARAMS.put(key, value);
    }

    private static Map<String, String> developerConfig() {
        Map<String, String> params = new LinkedHashMap<>();
        try (Reader in = new InputStreamReader(CoreRoutes.class.getResourceAsStream("developer-config.json"), StandardCharsets.UTF_8)) {
            for (JsonElement pair : JsonParser.parseReader(in).getAsJsonArray()) {
                params.put(pair.getAsJsonObject().get("key").getAsString(), pair.getAsJsonObject().get("value").getAsString());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return params;
    }

    /** The debug detection code the back end holds for an app, made the first time it is asked for. */
    public static synchronized String debugCode(String appId) {
        return DEBUG_CODES.computeIfAbsent(String.valueOf(appId),
                id -> String.format("%06d", RANDOM.nextInt(1000000)));
    }

    /** The stored setting of an app, made on first use; a test may change it. */
    public static synchronized JsonObject appSetting(String appId) {
        JsonObject setting = SETTINGS.get(appId);
        if (setting == null) {
            setting = new JsonObject();
            setting.addProperty("id", "setting-" + appId);
            setting.addProperty("name", "app " + appId);
            setting.addProperty("domain", "localhost");
            setting.addProperty("isPrivacyPolicy", 1);
            setting.addProperty("protocolVersion", 1);
            setting.addProperty("company", "Stub Games " + appId);
            setting.addProperty("privacyPolicyprotocalUrl", StubServer.baseUrl() + "/privacy.html");
            setting.addProperty("protocalUrl", StubServer.baseUrl() + "/agreement.html");
            JsonArray ext = new JsonArray();
            ext.add(extPair("channelName", "stub-" + appId));
            JsonObject extKeys = new JsonObject();
            extKeys.add("extConfig", ext);
            setting.addProperty("extKeys", extKeys.toString());
            SETTINGS.put(appId, setting);
        }
        return setting;
    }

    public static String version(JsonObject setting) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(setting.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            hex.append(String.format("%02x", digest[i]));
        }
        return hex.toString();
    }

    private static JsonObject pair(String key, String value) {
        JsonObject pair = new JsonObject();
        pair.addProperty("key", key);
        pair.addProperty("value", value);
        return pair;
    }

    private static JsonObject extPair(String key, String value) {
        JsonObject pair = new JsonObject();
        pair.addProperty("Key", key);
        pair.addProperty("Value", value);
        return pair;
    }

    private static JsonObject envelope(JsonElement result) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("errorCode", 0);
        envelope.addProperty("message", "ok");
        envelope.add("result", result);
        return envelope;
    }

    private static StubServer.Answer ok(JsonElement result) {
        return StubServer.Answer.json(envelope(result).toString());
    }

    /** The SDK's key for a pid: the pid right-padded with '0' to 32 characters. */
    private static String pidKey(String pid) {
        StringBuilder key = new StringBuilder(pid == null ? "" : pid);
        while (key.length() < 32) {
            key.append('0');
        }
        return key.substring(0, 32);
    }

    /** AES/ECB without padding over the text filled with spaces to whole blocks, in Base64. */
    private static String encrypt(String text, String key) throws Exception {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        byte[] block = new byte[(data.length + 15) / 16 * 16];
        Arrays.fill(block, (byte) ' ');
        System.arraycopy(data, 0, block, 0, data.length);
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(block));
    }

    static Map<String, String> query(StubServer.Received request) {
        Map<String, String> values = new HashMap<>();
        if (request.query == null) {
            return values;
        }
        for (String part : request.query.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }
}
