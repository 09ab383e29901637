/* Stand-in for the maker's repackaged OkHttp (com.q1.common.lib.okhttp3): a thin class handing on to the real okhttp3 3.14.9, with only the members the project calls. */
package com.q1.common.lib.okhttp3;

public final class FormBody extends RequestBody.Wrapped {
    private FormBody(okhttp3.FormBody delegate) {
        super(delegate);
    }

    public static final class Builder {
        private final okhttp3.FormBody.Builder delegate = new okhttp3.FormBody.Builder();

        public Builder add(String name, String value) {
            delegate.add(name, value);
            return this;
        }

        public FormBody build() {
            return new FormBody(delegate.build());
        }
    }
}
