/*
 * Part of the back-end stand-in (see StubServer): the APM routes. Remote config (answers the config
 * held for the request's AppId), file upload (keeps the file, answers its URL), log-upload tasks
 * (answers the tasks pending for the request's Uuid; a task is done once its upload record or
 * status arrives), and time sync (the server's clock, in seconds).
 */
package com.q1.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class ApmRoutes {

    /** One log-upload task: the logs written between startTime and endTime (seconds). */
    public static final class LogTask {
        public final long rid;
        public final long startTime;
        public final long endTime;
        public final String downloadUrl;
        final transient String uuid;

        LogTask(long rid, String uuid, long startTime, long endTime, String downloadUrl) {
            this.rid = rid;
            this.uuid = uuid;
            this.startTime = startTime;
            this.endTime = endTime;
            this.downloadUrl = downloadUrl;
        }
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, String> configs = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final Map<Long, LogTask> pendingTasks = new ConcurrentHashMap<>();
    private static final AtomicLong nextRid = new AtomicLong(1);

    private ApmRoutes() {
    }

    /** The config (a ConfigBean's JSON) the server answers for appId. */
    public static void putConfig(String appId, String configJson) {
        configs.put(appId, configJson);
    }

    /** Asks the device with this uuid for its logs of the given period; returns the task id. */
    public static long addLogTask(String uuid, long startTimeSec, long endTimeSec, String downloadUrl) {
        long rid = nextRid.getAndIncrement();
        pendingTasks.put(rid, new LogTask(rid, uuid, startTimeSec, endTimeSec, downloadUrl));
        return rid;
    }

    public static boolean isTaskPending(long rid) {
        return pendingTasks.containsKey(rid);
    }

    /** The uploaded files, by the name they were stored under. */
    public static Map<String, byte[]> uploadedFiles() {
        return files;
    }

    static void register(StubServer server) {
        server.route("/apm/config", request -> {
            String config = configs.get(query(request).get("AppId"));
            return StubServer.Answer.json(config == null
                    ? "{\"code\":404,\"message\":\"no config for this app\",\"result\":null}"
                    : "{\"code\":0,\"message\":\"ok\",\"result\":" + config + "}");
        });
        server.route("/apm/file", request -> {
            String name = query(request).get("fileName");
            if (name == null || name.isEmpty() || request.body.length == 0) {
                return StubServer.Answer.json("{\"code\":400,\"message\":\"fileName and content are required\"}");
            }
            String stored = System.currentTimeMillis() + "_" + name;
            files.put(stored, request.body);
            JsonObject result = new JsonObject();
            result.addProperty("url", StubServer.baseUrl() + "/apm/files/" + stored);
            return answer(0, result);
        });
        server.route("/apm/task", request -> {
            String uuid = query(request).get("Uuid");
            List<LogTask> tasks = new ArrayList<>();
            for (LogTask task : pendingTasks.values()) {
                if (task.uuid.equals(uuid)) {
                    tasks.add(task);
                }
            }
            return answer(0, GSON.toJsonTree(tasks));
        });
        StubServer.Route finishTask = request -> {
            JsonObject body = GSON.fromJson(request.bodyText(), JsonObject.class);
            if (body == null || !body.has("taskId")) {
                return StubServer.Answer.json("{\"code\":400,\"message\":\"taskId is required\"}");
            }
            pendingTasks.remove(body.get("taskId").getAsLong());
            return answer(0, null);
        };
        server.route("/apm/upload", finishTask);
        server.route("/apm/status", finishTask);
        server.route("/v2/accounts/date", request -> StubServer.Answer.json(
                "{\"code\":0,\"message\":\"ok\",\"result\":" + System.currentTimeMillis() / 1000 + "}"));
    }

    private static StubServer.Answer answer(int code, com.google.gson.JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", code == 0 ? "ok" : "error");
        answer.add("result", result);
        return StubServer.Answer.json(GSON.toJson(answer));
    }

    static Map<String, String> query(StubServer.Received request) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        if (request.query == null) {
            return params;
        }
        for (String pair : request.query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
