/* Stand-in for the maker's repackaged OkHttp (com.q1.common.lib.okhttp3): a thin class handing on to the real okhttp3 3.14.9, with only the members the project calls. */
package com.q1.common.lib.okhttp3;

import java.io.IOException;

public final class ResponseBody {
    private final okhttp3.ResponseBody delegate;

    ResponseBody(okhttp3.ResponseBody delegate) {
        this.delegate = delegate;
    }

    public byte[] bytes() throws IOException {
        return delegate.bytes();
    }

    public String string() throws IOException {
        return delegate.string();
    }

    public void close() {
        delegate.close();
    }
}
