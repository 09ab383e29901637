/*
 * Builds an instance through its Builder, which sets a log level that defaults to VERBOSE. Calling
 * init then stores the application context and passes the given context on to ContextManager.
 */
package com.q1.common;

import android.content.Context;
import android.util.Log;

import com.q1.common.app.ContextManager;

@Deprecated
public class AndroidLibrary {

    private int mLogLevel;
    private Context mContext;

    /**
     * Copies only the builder's log level, so the context stays null until init is called.
     */
    private AndroidLibrary(Builder builder) {
        mLogLevel = builder.logLevel;
    }

    public Context getContext() {
        return mContext;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        ContextManager.setContext(context);
    }

    public static class Builder {
        private int logLevel = Log.VERBOSE;

        public AndroidLibrary builder() {
            return new AndroidLibrary(this);
        }

        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }
    }
}
