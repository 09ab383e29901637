/* Stand-in for the channel SDK's (WeltaNia) result state of a call. */
package com.weltania.android.bean;

public class WeltaNiaState {
    public enum Code {
        success, cancel, fail
    }

    private final Code code;
    private final String message;

    public WeltaNiaState(Code code, String message) {
        this.code = code;
        this.message = message;
    }

    public Code getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == Code.success;
    }
}
