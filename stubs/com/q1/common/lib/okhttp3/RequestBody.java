/* Stand-in for the maker's repackaged OkHttp (com.q1.common.lib.okhttp3): a thin class handing on to the real okhttp3 3.14.9, with only the members the project calls. */
package com.q1.common.lib.okhttp3;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import okio.BufferedSink;
import okio.Okio;

public abstract class RequestBody {
    public abstract MediaType contentType();

    public long contentLength() throws IOException {
        return -1;
    }

    /**
     * OkHttp's own RequestBody declares writeTo over an okio BufferedSink, but this stub's
     * subclasses write to a plain OutputStream. toOkHttp bridges the two by handing OkHttp a body
     * that passes the sink's output stream here and then flushes the sink.
     */
    public abstract void writeTo(OutputStream out) throws IOException;

    public static RequestBody create(MediaType contentType, String content) {
        return wrap(okhttp3.RequestBody.create(contentType == null ? null : contentType.delegate, content));
    }

    public static RequestBody create(MediaType contentType, File file) {
        return wrap(okhttp3.RequestBody.create(contentType == null ? null : contentType.delegate, file));
    }

    static RequestBody wrap(final okhttp3.RequestBody body) {
        return new Wrapped(body);
    }

    okhttp3.RequestBody toOkHttp() {
        final RequestBody self = this;
        return new okhttp3.RequestBody() {
            @Override
            public okhttp3.MediaType contentType() {
                MediaType type = self.contentType();
                return type == null ? null : type.delegate;
            }

            @Override
            public long contentLength() throws IOException {
                return self.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                self.writeTo(sink.outputStream());
                sink.flush();
            }
        };
    }

    static class Wrapped extends RequestBody {
        final okhttp3.RequestBody delegate;

        Wrapped(okhttp3.RequestBody delegate) {
            this.delegate = delegate;
        }

        @Override
        public MediaType contentType() {
            return MediaType.wrap(delegate.contentType());
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            BufferedSink sink = Okio.buffer(Okio.sink(out));
            delegate.writeTo(sink);
            sink.flush();
        }

        @Override
        okhttp3.RequestBody toOkHttp() {
            return delegate;
        }
    }
}
