/*
 * Drives the HTTP helpers, the OkHttpUtils builders and the HttpUtils shortcuts, against a local
 * StubServer. Its /test/echo route answers with a JSON description of the request it got. Each
 * test sends a request with a Recorder callback, and Recorder.await idles the main looper until
 * onFinish, so callbacks posted there get to run. The parsed Echo then shows the method, query,
 * content type and body the server saw. Failures are checked through the code given to onFailure:
 * 404 from an unrouted path and -10000 from a refused connection.
 */
package com.q1.common.net.okhttp.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.q1.common.net.callback.BaseResponseCallback;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.httpconnection.callback.UploadCallback;
import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.util.HttpUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestCallTest {

    /** What the echo route saw. */
    public static class Echo {
        /**
         * Filled by JSON parsing; each field name matches a key the echo route puts in its map, so
         * renaming one here breaks the match.
         */
        String method;
        String query;
        String contentType;
        String body;
        int bodyLength;
    }

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        // The route turns the incoming request into a map and returns it as JSON, so the client's
        // parser sees a plain object.
        server.route("/test/echo", request -> {
            List<String> type = request.headers.get("Content-type");
            Map<String, Object> echo = new HashMap<>();
            echo.put("method", request.method);
            echo.put("query", request.query);
            // Without a Content-type header the value is null, and Echo.contentType then holds
            // null.
            echo.put("contentType", type == null ? null : type.get(0));
            echo.put("body", request.bodyText());
            // bodyLength counts raw bytes, which the upload test needs: it compares the multipart
            // body's size with the file inside it.
            echo.put("bodyLength", request.body.length);
            return StubServer.Answer.json(new com.google.gson.Gson().toJson(echo));
        });
    }

    /** Collects what a callback was told, on the main thread. */
    static class Recorder<T> extends BaseResponseCallback<T> implements UploadCallback<T> {
        /**
         * Written only by the callbacks; failureCode stays 0 and result stays null when the
         * matching callback never came.
         */
        T result;
        int failureCode;
        boolean started;
        boolean finished;
        final List<Integer> progress = new ArrayList<>();

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onSuccess(T response) {
            result = response;
        }

        @Override
        public void onFailure(int code, Throwable throwable) {
            failureCode = code;
        }

        @Override
        public void onFinish() {
            finished = true;
        }

        @Override
        public void onProgressUpload(int percent) {
            progress.add(percent);
        }

        /**
         * Polls up to 200 times, idling the main looper and then sleeping 25 ms, about 5 seconds
         * of sleep at most; callbacks posted to the main looper run only when it is idled here.
         */
        void await() throws InterruptedException {
            for (int i = 0; i < 200 && !finished; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(25);
            }
            // Fails the test here if onFinish never came, rather than letting the later assertions
            // hit a null result.
            assertTrue("callback finished", finished);
        }
    }

    /**
     * A concrete subclass with T fixed to Echo. The HttpUtils calls are given no parser adapter
     * yet still yield an Echo, so the type is taken from the callback.
     */
    static class EchoRecorder extends Recorder<Echo> {
        @Override
        public void onSuccess(Echo response) {
            result = response;
        }
    }

    @Test
    public void getThroughRequestCallIsParsedByTheGivenParser() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", "u-1");
        Recorder<Echo> callback = new Recorder<>();
        // The cast picks the execute overload that takes a ResponseCallback; the parser is given
        // explicitly through JsonParserAdapter.
        OkHttpUtils.get().url(StubServer.baseUrl() + "/test/echo").params(params).build()
                .setAdapter(new JsonParserAdapter<>(Echo.class))
                .execute((ResponseCallback<Echo>) callback);
        callback.await();

        assertEquals("GET", callback.result.method);
        // For GET the params map ends up as the query string: uuid=u-1.
        assertEquals("uuid=u-1", callback.result.query);
    }

    @Test
    public void postJsonSendsTheParamsAndParsesIntoTheCallbacksType() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", 7);
        EchoRecorder callback = new EchoRecorder();
        // postJson serialises the map as the body; the int 7 stays a JSON number, giving
        // {"appId":7}.
        HttpUtils.postJson(StubServer.baseUrl() + "/test/echo", params, callback);
        callback.await();

        assertTrue(callback.started);
        assertEquals("POST", callback.result.method);
        assertEquals("{\"appId\":7}", callback.result.body);
        assertTrue(callback.result.contentType.startsWith("application/json"));
    }

    @Test
    public void formPostSendsUrlEncodedFields() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("name", "a b");
        EchoRecorder callback = new EchoRecorder();
        OkHttpUtils.post().url(StubServer.baseUrl() + "/test/echo").params(params).build()
                .setAdapter(new JsonParserAdapter<>(Echo.class))
                .execute((ResponseCallback<Echo>) callback);
        callback.await();

        // The space in "a b" is sent as %20; the content type must match exactly, so it carries no
        // charset suffix.
        assertEquals("name=a%20b", callback.result.body);
        assertEquals("application/x-www-form-urlencoded", callback.result.contentType);
    }

    @Test
    public void uploadSendsTheFileAndReportsProgressToTheEnd() throws Exception {
        File file = File.createTempFile("upload", ".png");
        // 64 KiB of zero bytes, written to a temp file for the upload.
        byte[] content = new byte[64 * 1024];
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("actorId", "42");
        EchoRecorder callback = new EchoRecorder();
        // The params map reaches the body as a multipart field, which the actorId check below
        // looks for.
        HttpUtils.upload(StubServer.baseUrl() + "/test/echo", file.getPath(), new HashMap<>(), params, callback);
        callback.await();

        assertNotNull(callback.result);
        assertTrue(callback.result.contentType.startsWith("multipart/form-data"));
        assertTrue(callback.result.body.contains("name=\"actorId\""));
        // The body holds the file plus boundaries and the actorId part, so it must be larger than
        // 65536 bytes.
        assertTrue(callback.result.bodyLength > content.length);
        // Only the last reported percentage is checked; it must be 100, whatever came before it.
        assertEquals(Integer.valueOf(100), callback.progress.get(callback.progress.size() - 1));
    }

    @Test
    public void anErrorStatusReachesOnFailureWithTheCode() throws Exception {
        EchoRecorder callback = new EchoRecorder();
        // No route is registered for this path, so the stub server answers 404 and onSuccess never
        // runs.
        HttpUtils.get(StubServer.baseUrl() + "/test/no-such-route", null, callback);
        callback.await();

        assertEquals(404, callback.failureCode);
        assertEquals(null, callback.result);
    }

    @Test
    public void aRefusedConnectionFailsWithTheNetworkCode() throws Exception {
        // Binding port 0 gets a free port; closing the socket leaves nothing listening there, so
        // the connection is refused.
        java.net.ServerSocket socket = new java.net.ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        EchoRecorder callback = new EchoRecorder();
        HttpUtils.get("http://127.0.0.1:" + closedPort + "/x", null, callback);
        callback.await();

        // A refused connection has no HTTP status, so the callback gets -10000 instead.
        assertEquals(-10000, callback.failureCode);
    }
}
