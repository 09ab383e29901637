/*
 * Part of the back-end stand-in (see StubServer): the screens' routes. Update packages (a path
 * ending in .apk answers the package published under that file name, whole or from a Range start),
 * and the image service: photo upload (keeps the uploaded image, answers its id and address) and
 * review status (answers the state of a kept image; every image stays under review here).
 */
package com.q1.stub.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ScreensRoutes {

    /** An uploaded image and the form fields it came with. */
    public static final class Image {
        public final String imageId;
        public final String actorId;
        public final byte[] bytes;

        Image(String imageId, String actorId, byte[] bytes) {
            this.imageId = imageId;
            this.actorId = actorId;
            this.bytes = bytes;
        }
    }

    private static final Map<String, byte[]> PACKAGES = new ConcurrentHashMap<>();
    private static final Map<String, Image> IMAGES = new ConcurrentHashMap<>();

    private ScreensRoutes() {
    }

    /** Puts an update package on the server under fileName (the last part of its path). */
    public static void publishPackage(String fileName, byte[] bytes) {
        PACKAGES.put(fileName, bytes);
    }

    public static Map<String, Image> images() {
        return IMAGES;
    }

    static void register(StubServer server) {
        server.route(".apk", ScreensRoutes::apk);
        server.route("/bulletin/photo/upload", ScreensRoutes::upload);
        server.route("/bulletin/photo/upload/imageId", ScreensRoutes::upload);
        server.route("/bulletin/photo/status/single", ScreensRoutes::status);
    }

    private static StubServer.Answer apk(StubServer.Received request) {
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        byte[] bytes = PACKAGES.get(name);
        if (bytes == null) {
            return new StubServer.Answer(404, "text/plain", ("no package " + name).getBytes(StandardCharsets.UTF_8));
        }
        String range = header(request, "Range");
        if (range != null && range.startsWith("bytes=")) {
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            if (from < bytes.length) {
                return new StubServer.Answer(206, "application/vnd.android.package-archive",
                        Arrays.copyOfRange(bytes, from, bytes.length));
            }
        }
        return new StubServer.Answer(200, "application/vnd.android.package-archive", bytes);
    }

    private static StubServer.Answer upload(StubServer.Received request) {
        String contentType = header(request, "Content-Type");
        if (contentType == null || !contentType.contains("boundary=")) {
            return StubServer.Answer.json("{\"code\":400,\"msg\":\"multipart form expected\"}");
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, String> fields = new ConcurrentHashMap<>();
        byte[] file = null;
        byte[] body = request.body;
        byte[] sep = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            if (headers.contains("filename=")) {
                file = content;
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        if (file == null || file.length == 0) {
            return StubServer.Answer.json("{\"code\":400,\"msg\":\"no image\"}");
        }
        String imageId = fields.containsKey("imageId") ? fields.get("imageId") : UUID.randomUUID().toString().replace("-", "");
        String actorId = fields.containsKey("actorId") ? fields.get("actorId") : "0";
        IMAGES.put(imageId, new Image(imageId, actorId, file));
        return StubServer.Answer.json("{\"code\":200,\"msg\":\"success\",\"result\":" + result(IMAGES.get(imageId)) + "}");
    }

    private static StubServer.Answer status(StubServer.Received request) {
        String imageId = query(request.query, "imageId");
        Image image = imageId == null ? null : IMAGES.get(imageId);
        if (image == null) {
            return StubServer.Answer.json("{\"code\":404,\"msg\":\"image not found\"}");
        }
        String result = result(image);
        return StubServer.Answer.json("{\"code\":200,\"msg\":\"success\",\"result\":"
                + result.substring(0, result.length() - 1) + ",\"status\":0}}");
    }

    private static String result(Image image) {
        long actorId;
        try {
            actorId = Long.parseLong(image.actorId);
        } catch (NumberFormatException e) {
            actorId = 0;
        }
        return "{\"url\":\"" + StubServer.baseUrl() + "/bulletin/photo/file/" + image.imageId + ".png\""
                + ",\"objectName\":\"photo/" + image.imageId + ".png\""
                + ",\"actorId\":" + actorId
                + ",\"imageId\":\"" + image.imageId + "\"}";
    }

    private static String header(StubServer.Received request, String name) {
        for (Map.Entry<String, List<String>> e : request.headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    private static String query(String query, String key) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String attribute(String headers, String attr) {
        String key = " " + attr + "=\"";
        int i = headers.indexOf(key);
        if (i < 0) {
            return null;
        }
        int start = i + key.length();
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
