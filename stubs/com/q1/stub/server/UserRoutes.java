/*
 * Part of the back-end stand-in (see StubServer): sign-in and order routes, a plain stand-in.
 * The U8 server: "user/getToken" issues a session for the channel login it is sent, "pay/getOrderID"
 * opens an order (refused without a product or a positive amount) that stays unpaid. The SDK's own
 * user routes: "captchas/action/send" issues a captcha to the session's account, "profile/bind/mobile"
 * binds the number when the captcha matches, "tokens/action/refresh" issues a new session for the
 * session it is sent and answers the account's details.
 */
package com.q1.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class UserRoutes {
    private static final Gson GSON = new Gson();
    private static final AtomicInteger NEXT_USER = new AtomicInteger(10001);
    private static final AtomicInteger NEXT_ORDER = new AtomicInteger(1);
    private static final Random RANDOM = new Random();

    private static final class Account {
        final int userId;
        final String sdkUserId;
        String mobile;

        Account(int userId, String sdkUserId) {
            this.userId = userId;
            this.sdkUserId = sdkUserId;
        }
    }

    /** Account by channel user id; account by session; captcha by session; order state by order id. */
    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, Account> SESSIONS = new ConcurrentHashMap<>();
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    private static final Map<String, String> ORDERS = new ConcurrentHashMap<>();

    private UserRoutes() {
    }

    /** The captcha last sent to the account of this session (what the text message would carry), or null. */
    public static String sentCaptcha(String session) {
        return CAPTCHAS.get(session);
    }

    /** The state of an order ("unpaid"), or null for an unknown order. */
    public static String orderState(String orderId) {
        return ORDERS.get(orderId);
    }

    static void register(StubServer server) {
        server.route("/user/getToken", UserRoutes::getToken);
        server.route("/pay/getOrderID", UserRoutes::getOrderId);
        server.route("/captchas/action/send", UserRoutes::sendCaptcha);
        server.route("/profile/bind/mobile", UserRoutes::bindMobile);
        server.route("/tokens/action/refresh", UserRoutes::refresh);
    }

    // ---- U8 server ----

    private static StubServer.Answer getToken(StubServer.Received request) {
        Map<String, String> form = form(request.bodyText());
        String channelToken = null;
        String extension = form.get("extension");
        if (extension != null && extension.startsWith("{")) {
            JsonObject json = GSON.fromJson(extension, JsonObject.class);
            channelToken = json.has("token") ? json.get("token").getAsString() : null;
        }
        if (channelToken == null || channelToken.isEmpty()) {
            return u8(0, null);
        }
        Account account = ACCOUNTS.computeIfAbsent(channelToken,
                t -> new Account(NEXT_USER.getAndIncrement(), t));
        String session = newSession(account);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userID", account.userId);
        data.put("sdkUserID", account.sdkUserId);
        data.put("username", "u8_" + account.userId);
        data.put("sdkUserName", "u8_" + account.userId);
        data.put("token", session);
        data.put("extension", extension);
        data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return u8(1, data);
    }

    private static StubServer.Answer getOrderId(StubServer.Received request) {
        Map<String, String> form = form(request.bodyText());
        String productId = form.get("productID");
        int money;
        try {
            money = Integer.parseInt(form.getOrDefault("money", "0"));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (productId == null || productId.isEmpty() || money <= 0) {
            return u8(0, null);
        }
        String orderId = String.valueOf(System.currentTimeMillis()) + NEXT_ORDER.getAndIncrement();
        ORDERS.put(orderId, "unpaid");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderID", orderId);
        data.put("extension", form.get("extension"));
        return u8(1, data);
    }

    // ---- the SDK's own user routes ----

    private static StubServer.Answer sendCaptcha(StubServer.Received request) {
        String session = session(request);
        if (session == null) {
            return q1(401, "not signed in", null);
        }
        String captcha = String.format("%06d", RANDOM.nextInt(1000000));
        CAPTCHAS.put(session, captcha);
        return q1(0, "ok", "sent");
    }

    private static StubServer.Answer bindMobile(StubServer.Received request) {
        String session = session(request);
        if (session == null) {
            return q1(401, "not signed in", null);
        }
        JsonObject body = GSON.fromJson(request.bodyText(), JsonObject.class);
        String mobile = text(body, "mobile");
        String captcha = text(body, "captcha");
        if (captcha == null || !captcha.equals(CAPTCHAS.get(session))) {
            return q1(19, "captcha does not match", null);
        }
        CAPTCHAS.remove(session);
        SESSIONS.get(session).mobile = mobile;
        return q1(0, "ok", "bound");
    }

    private static StubServer.Answer refresh(StubServer.Received request) {
        String session = session(request);
        if (session == null) {
            return q1(401, "not signed in", null);
        }
        Account account = SESSIONS.get(session);
        String newSession = newSession(account);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", String.valueOf(account.userId));
        data.put("userName", "u8_" + account.userId);
        data.put("session", newSession);
        data.put("refreshToken", newSession);
        data.put("bindMobile", account.mobile != null);
        data.put("mobile", mask(account.mobile));
        data.put("exp", System.currentTimeMillis() / 1000 + 7 * 24 * 3600);
        return q1(0, "ok", data);
    }

    // ---- helpers ----

    private static String newSession(Account account) {
        String session = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(session, account);
        return session;
    }

    private static String session(StubServer.Received request) {
        for (Map.Entry<String, List<String>> header : request.headers.entrySet()) {
            if ("Authorization".equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
                String value = header.getValue().get(0);
                String session = value.startsWith("Bearer ") ? value.substring(7).trim() : value.trim();
                return SESSIONS.containsKey(session) ? session : null;
            }
        }
        return null;
    }

    private static String mask(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private static String text(JsonObject body, String key) {
        return body != null && body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> values = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static StubServer.Answer u8(int state, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("state", state);
        answer.put("data", data);
        return StubServer.Answer.json(GSON.toJson(answer));
    }

    private static StubServer.Answer q1(int errorCode, String message, Object result) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errorCode", errorCode);
        answer.put("message", message);
        answer.put("result", result);
        return StubServer.Answer.json(GSON.toJson(answer));
    }
}
