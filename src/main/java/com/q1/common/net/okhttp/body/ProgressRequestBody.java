package com.q1.common.net.okhttp.body;

import com.q1.common.lib.okhttp3.MediaType;
import com.q1.common.lib.okhttp3.RequestBody;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Wraps a request body and tells a ProgressListener of the bytes written as it is sent.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody body;
    private final ProgressListener listener;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        final long total = contentLength();
        final long[] written = new long[1];
        OutputStream counting = new FilterOutputStream(out) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                written[0] += len;
                listener.onProgress(written[0], total, written[0] == total);
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                written[0]++;
                listener.onProgress(written[0], total, written[0] == total);
            }
        };
        body.writeTo(counting);
        counting.flush();
        if (total < 0) {
            listener.onProgress(written[0], total, true);
        }
    }
}
