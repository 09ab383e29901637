package com.q1.sdk.common.webview.biz;

import org.json.JSONObject;

/**
 * What a page's native events may ask of the screen that shows the page.
 */
public interface JSInterface {
    void finishPage();

    void sendJsEvent(JSONObject data);

    void showKeyboard();
}
