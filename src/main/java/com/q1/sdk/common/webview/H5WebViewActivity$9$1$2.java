/*
 * A Runnable that showKeyboard runs on the UI thread. It finds the ed_view EditText in the
 * handler's activity and asks JSBizHelper to show the soft keyboard for it.
 */
package com.q1.sdk.common.webview;

import android.widget.EditText;

import com.q1.sdk.core.R;

public class H5WebViewActivity$9$1$2  implements Runnable {

    public final H5WebViewActivity$9$1 jsInterface;

    public H5WebViewActivity$9$1$2(H5WebViewActivity$9$1 jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        H5WebViewActivity$9 handler = jsInterface.handler;
        handler.jsBizHelper.showSoftInputFromWindow((EditText) handler.activity.findViewById(R.id.ed_view));
    }
}
