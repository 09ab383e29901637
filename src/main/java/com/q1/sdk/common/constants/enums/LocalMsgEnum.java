/*
 * Holds local error messages with two-digit ids and lets callers test whether a given text is one
 * of them.
 */
package com.q1.sdk.common.constants.enums;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

/**
 * 本地错误信息枚举
 */

public enum LocalMsgEnum {

    /**
     * Each msg is resolved through ResUtils.getString once, when the enum class is initialised, so
     * the text stays fixed from first use. Id 11 is not defined.
     */
    one("01", ResUtils.getString(R.string.q1_common_agreement)),
    two("02", ResUtils.getString(R.string.q1_enter_phone_number)),
    three("03", ResUtils.getString(R.string.q1_phone_number_format_error)),

    four("04", ResUtils.getString(R.string.q1_enter_verification_code)),
    fiv("05", ResUtils.getString(R.string.q1_enter_correct_verification_code)),

    six("06", ResUtils.getString(R.string.q1_enter_account)),
    seven("07", ResUtils.getString(R.string.q1_account_format_err)),

    eight("08", ResUtils.getString(R.string.q1_enter_pass)),
    nine("09", ResUtils.getString(R.string.q1_pass_verify_tip)),
    ten("10", ResUtils.getString(R.string.q1_six_sixteen)),


    twelve("12", ResUtils.getString(R.string.q1_enter_real_name)),
    thirteen("13", ResUtils.getString(R.string.q1_enter_id_card)),
    fourteen("14", ResUtils.getString(R.string.q1_wrong_format_id_card)),

    fifteen("15", ResUtils.getString(R.string.q1_enter_existing_account));


    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These fields are public and not final, so other code can change id or msg. contains compares
     * against whatever msg holds at call time.
     */
    public String id;
    public String msg;

    LocalMsgEnum(String id, String msg) {
        this.id = id;
        this.msg = msg;
    }

    /**
     * Uses exact, case-sensitive equality against each msg, so extra spaces or different wording
     * return false. A supported PatchProxy result takes precedence.
     */
    public static boolean contains(String msg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 187, new Class[]{String.class}, boolean.class);
        if(proxy.isSupported){
            return (Boolean)proxy.result;
        }
        for (LocalMsgEnum event : LocalMsgEnum.values()) {
            if (event.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

}
