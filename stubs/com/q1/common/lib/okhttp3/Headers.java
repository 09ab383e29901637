/* Stand-in for the maker's repackaged OkHttp (com.q1.common.lib.okhttp3): a thin class handing on to the real okhttp3 3.14.9, with only the members the project calls. */
package com.q1.common.lib.okhttp3;

public final class Headers {
    final okhttp3.Headers delegate;

    private Headers(okhttp3.Headers delegate) {
        this.delegate = delegate;
    }

    public static final class Builder {
        private final okhttp3.Headers.Builder delegate = new okhttp3.Headers.Builder();

        public Builder add(String name, String value) {
            delegate.add(name, value);
            return this;
        }

        public Headers build() {
            return new Headers(delegate.build());
        }
    }
}
