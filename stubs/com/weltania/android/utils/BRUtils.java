/* Stand-in for the channel SDK's (WeltaNia) utilities that BRDevtool calls. */
package com.weltania.android.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.weltania.android.core.ActivityHolder;

import java.util.Collection;

public class BRUtils {
    private static Application application;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static abstract class Worker implements Runnable {
        protected abstract void onRunning() throws Throwable;

        @Override
        public final void run() {
            try {
                onRunning();
            } catch (Throwable ex) {
                BRLogger.w(ex);
            }
        }
    }

    public static void setApplication(Application app) {
        application = app;
        ActivityHolder.register(app);
    }

    public static Application getApplication() {
        if (application == null) {
            try {
                setApplication((Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null));
            } catch (Exception ex) {
                BRLogger.w(ex);
            }
        }
        return application;
    }

    public static String getAppName() {
        Application app = getApplication();
        ApplicationInfo info = app.getApplicationInfo();
        return String.valueOf(app.getPackageManager().getApplicationLabel(info));
    }

    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Object[]) {
            return ((Object[]) o).length == 0;
        }
        return false;
    }

    public static void runDelayed(Worker worker, long delayMillis) {
        handler.postDelayed(worker, delayMillis);
    }

    public static void mainThread(Worker worker) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            worker.run();
        } else {
            handler.post(worker);
        }
    }

    public static void longToast(final String text) {
        mainThread(new Worker() {
            @Override
            protected void onRunning() {
                Toast.makeText(getApplication(), text, Toast.LENGTH_LONG).show();
            }
        });
    }
}
