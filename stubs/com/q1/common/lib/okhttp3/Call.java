/* Stand-in for the maker's repackaged OkHttp (com.q1.common.lib.okhttp3): a thin class handing on to the real okhttp3 3.14.9, with only the members the project calls. */
package com.q1.common.lib.okhttp3;

import java.io.IOException;

public final class Call {
    private final okhttp3.Call delegate;

    Call(okhttp3.Call delegate) {
        this.delegate = delegate;
    }

    public Response execute() throws IOException {
        return new Response(delegate.execute());
    }

    public void enqueue(final Callback callback) {
        final Call self = this;
        delegate.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.onFailure(self, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                callback.onResponse(self, new Response(response));
            }
        });
    }
}
