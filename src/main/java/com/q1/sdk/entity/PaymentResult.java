/*
 * Carries a payment outcome to the game as a code and a message.
 */
package com.q1.sdk.entity;

/**
 * 支付结果: result 0 成功, 1001 取消, 1002 失败; 未设置时为 -1.
 */
public class PaymentResult {
    private int result;
    private String message;

    /**
     * -1 matches none of 0, 1001 or 1002, so an unset result never reads as success or as a
     * cancel.
     */
    public PaymentResult() {
        result = -1;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
