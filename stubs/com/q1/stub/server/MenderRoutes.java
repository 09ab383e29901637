/* Part of the back-end stand-in (see StubServer): the hot-update routes (switch, patch list, patch download). */
package com.q1.stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

/**
 * Keeps the published patches (publish) and the hot-update switch (setSwitch). fetchpatch answers by
 * the device's patch version: 1000 no patch for its menderId and base version, 1001 a patch it doesn't
 * have yet, 1002 a newer one than its own, 1003 up to date. A patch file is a zip with patch.json.
 */
public final class MenderRoutes {
    private static final String PATCH_PATH = "/api/hotupdate/v1/hotupdate/patch/";

    private static final class Patch {
        final String menderId;
        final String baseVersion;
        final int version;
        final String condition;
        final int validTime;

        Patch(String menderId, String baseVersion, int version, String condition, int validTime) {
            this.menderId = menderId;
            this.baseVersion = baseVersion;
            this.version = version;
            this.condition = condition;
            this.validTime = validTime;
        }
    }

    private static final List<Patch> PATCHES = new ArrayList<>();
    private static volatile boolean sSwitchOn = true;

    private MenderRoutes() {
    }

    /** Publishes a patch; condition is the JSON list of conditions the device checks (or null). */
    public static synchronized void publish(String menderId, String baseVersion, int version, String condition, int validTime) {
        PATCHES.add(new Patch(menderId, baseVersion, version, condition, validTime));
    }

    public static synchronized void reset() {
        PATCHES.clear();
        sSwitchOn = true;
    }

    public static void setSwitch(boolean on) {
        sSwitchOn = on;
    }

    private static synchronized Patch newest(String menderId, String baseVersion) {
        Patch newest = null;
        for (Patch patch : PATCHES) {
            if (patch.menderId.equals(menderId) && patch.baseVersion.equals(baseVersion)
                    && (newest == null || patch.version > newest.version)) {
                newest = patch;
            }
        }
        return newest;
    }

    static void register(StubServer server) {
        server.route("/hotupdate/switch", request ->
                StubServer.Answer.json(new JSONObject().put("result", sSwitchOn ? 1 : 0).toString()));

        server.route("/hotupdate/fetchpatch", request -> {
            Map<String, String> query = query(request.query);
            String menderId = query.get("menderId");
            Patch patch = newest(menderId, String.valueOf(query.get("baseversion")));
            int local = Integer.parseInt(query.getOrDefault("patchversion", "0"));
            JSONObject answer = new JSONObject();
            if (patch == null) {
                return StubServer.Answer.json(answer.put("errorCode", 1000).put("errorMsg", "no patch").toString());
            }
            if (local == patch.version) {
                return StubServer.Answer.json(answer.put("errorCode", 1003).put("errorMsg", "up to date").toString());
            }
            String host = request.headers.containsKey("Host") ? request.headers.get("Host").get(0) : "127.0.0.1:" + StubServer.port();
            answer.put("errorCode", local == 0 ? 1001 : 1002)
                    .put("condition", patch.condition)
                    .put("validTime", patch.validTime)
                    .put("result", new JSONObject()
                            .put("filePath", "http://" + host + PATCH_PATH + menderId + "/" + patch.version + ".zip")
                            .put("patchVersion", patch.version));
            return StubServer.Answer.json(answer.toString());
        });

        server.route(".zip", request -> {
            if (!request.path.contains(PATCH_PATH)) {
                return new StubServer.Answer(404, "text/plain", new byte[0]);
            }
            String[] parts = request.path.substring(request.path.indexOf(PATCH_PATH) + PATCH_PATH.length()).split("/");
            String menderId = parts[0];
            int version = Integer.parseInt(parts[1].replace(".zip", ""));
            Patch found = null;
            synchronized (MenderRoutes.class) {
                for (Patch patch : PATCHES) {
                    if (patch.menderId.equals(menderId) && patch.version == version) {
                        found = patch;
                    }
                }
            }
            if (found == null) {
                return new StubServer.Answer(404, "text/plain", new byte[0]);
            }
            return new StubServer.Answer(200, "application/zip", zip(found));
        });
    }

    private static byte[] zip(Patch patch) throws Exception {
        String info = new JSONObject()
                .put("menderId", patch.menderId)
                .put("patchVersionCode", patch.version)
                .put("baseVersion", patch.baseVersion)
                .put("patchedClasses", new JSONObject())
                .toString();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("patch.json"));
            zip.write(info.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (rawQuery == null) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            map.put(key, value);
        }
        return map;
    }
}
