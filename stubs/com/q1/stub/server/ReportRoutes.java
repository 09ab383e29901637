/*
 * Part of the back-end stand-in (see StubServer): the event-tracking routes. The analytics
 * receiver takes the analytics SDK stand-in's records (<url>/sync) and the analytics API's events
 * (<url>/sync_json); the BC log routes (appstartlog, actionlog, and the APM's applog/addappstartlog
 * and applog/addapploginlog) take events as plain JSON or, in
 * the reporter's version 2, AES-CBC encrypted with a key made from the host, and answer the same
 * way; an ad click URL is answered as a tracking pixel would be.
 */
package com.q1.stub.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ReportRoutes {
    private ReportRoutes() {
    }

    static void register(StubServer server) {
        server.route("/sync", request -> StubServer.Answer.json("{\"code\":0,\"msg\":\"received "
                + countRecords(request.bodyText()) + "\"}"));
        server.route("/sync_json", request -> StubServer.Answer.json("{\"code\":0,\"msg\":\"received\"}"));
        server.route("/appstartlog", ReportRoutes::bcLog);
        server.route("/actionlog", ReportRoutes::bcLog);
        server.route("applog/addappstartlog", ReportRoutes::bcLog);
        server.route("applog/addapploginlog", ReportRoutes::bcLog);
        server.route("/ad/click", request -> new StubServer.Answer(200, "text/plain",
                ("clicked " + request.query).getBytes(StandardCharsets.UTF_8)));
    }

    /** The BC log route: stores nothing itself (the server keeps every request) and answers success for a readable event. */
    public static StubServer.Answer bcLog(StubServer.Received request) throws Exception {
        String event = decode(request);
        if (event == null || !event.trim().startsWith("{")) {
            return new StubServer.Answer(400, "text/plain", "unreadable event".getBytes(StandardCharsets.UTF_8));
        }
        String answer = "{\"code\":1,\"msg\":\"ok\",\"message\":\"ok\"}";
        if (isEncrypted(request)) {
            String key = key(host(request, false));
            return new StubServer.Answer(200, "text/plain; charset=utf-8",
                    crypt(Cipher.ENCRYPT_MODE, answer.getBytes(StandardCharsets.UTF_8), key));
        }
        return StubServer.Answer.json(answer);
    }

    /** The event a BC log request carries, as JSON text (decrypted when it came encrypted). */
    public static String decode(StubServer.Received request) {
        if (!isEncrypted(request)) {
            return request.bodyText();
        }
        for (boolean withPort : new boolean[]{false, true}) {
            try {
                byte[] plain = crypt(Cipher.DECRYPT_MODE, request.body, key(host(request, withPort)));
                String text = new String(plain, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    return text;
                }
            } catch (Exception ignored) {
                // try the other form of the host
            }
        }
        return null;
    }

    private static boolean isEncrypted(StubServer.Received request) {
        String type = request.headers.getOrDefault("Content-type", java.util.Collections.emptyList()).toString();
        return type.contains("res_encode");
    }

    private static String host(StubServer.Received request, boolean withPort) {
        String host = request.headers.getOrDefault("Host", java.util.Collections.singletonList("127.0.0.1")).get(0);
        if (!withPort && host.contains(":")) {
            host = host.substring(0, host.indexOf(':'));
        }
        return host;
    }

    private static String key(String host) {
        StringBuilder key = new StringBuilder(host.length() > 32 ? host.substring(0, 32) : host);
        while (key.length() < 32) {
            key.append('0');
        }
        return key.toString();
    }

    /** AES-CBC, key and IV (the key's first 16 characters) as the reporter makes them, PKCS7 padding, Base64 text. */
    private static byte[] crypt(int mode, byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(key.substring(0, 16).getBytes(StandardCharsets.UTF_8)));
        if (mode == Cipher.DECRYPT_MODE) {
            return cipher.doFinal(Base64.getDecoder().decode(new String(data, StandardCharsets.UTF_8).trim()));
        }
        return Base64.getEncoder().encode(cipher.doFinal(data));
    }

    private static int countRecords(String body) {
        int count = 0;
        for (int i = body.indexOf("\"#type\""); i >= 0; i = body.indexOf("\"#type\"", i + 1)) {
            count++;
        }
        return count;
    }
}
