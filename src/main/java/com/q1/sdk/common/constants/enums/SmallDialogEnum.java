/*
 * Ties each small dialog class to a short page id, and obtain maps a dialog class back to its
 * constant so callers can read that id.
 */
package com.q1.sdk.common.constants.enums;

import android.app.Dialog;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.ui.NetworkTipDialog;

public enum SmallDialogEnum {

    NetworkTipDialog(NetworkTipDialog.class,"NT");

    public static ChangeQuickRedirect changeQuickRedirect;
    public Class<? extends Dialog> className;
    public String pageId;

    SmallDialogEnum(Class<? extends Dialog> aClass, String pageId) {
        this.className = aClass;
        this.pageId = pageId;
    }
    public static SmallDialogEnum obtain(Class<? extends Dialog> aClass) {
        // When the proxy reports isSupported, its result replaces the lookup below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{aClass}, null, changeQuickRedirect, true, 195,
                new Class[]{Class.class}, SmallDialogEnum.class);
        if (result.isSupported) {
            return (SmallDialogEnum) result.result;
        }
        // NetworkTipDialog.class names the imported dialog type, while the bare name returned next
        // is the enum constant; any other class yields null, and a null argument throws here.
        if (aClass.equals(NetworkTipDialog.class)){
            return NetworkTipDialog;
        }
        return null;
    }

    public String getPageId(){
        return this.pageId;
    }
}
