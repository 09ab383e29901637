/* Stand-in for the maker's repackaged OkHttp (com.q1.common.lib.okhttp3): a thin class handing on to the real okhttp3 3.14.9, with only the members the project calls. */
package com.q1.common.lib.okhttp3;

public final class Response {
    private final okhttp3.Response delegate;

    Response(okhttp3.Response delegate) {
        this.delegate = delegate;
    }

    public int code() {
        return delegate.code();
    }

    public String message() {
        return delegate.message();
    }

    public ResponseBody body() {
        return delegate.body() == null ? null : new ResponseBody(delegate.body());
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
