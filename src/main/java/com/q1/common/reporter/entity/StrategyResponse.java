/*
 * An immutable result of one strategy's send, built through the nested builder. BCCommonStrategy
 * sets code 0 after a send the server accepts; otherwise it copies the server entity's code and
 * message.
 */
package com.q1.common.reporter.entity;

/**
 * What one strategy did with an event: code 0 when it was sent or handed on.
 */
public class StrategyResponse {
    private final int code;
    private final String msg;

    private StrategyResponse(StrategiesResponseBuilder builder) {
        this.code = builder.code;
        this.msg = builder.msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * A code left unset builds as 0, which reads as success. The message stays null unless it is
     * set.
     */
    public static class StrategiesResponseBuilder {
        private int code;
        private String msg;

        public StrategiesResponseBuilder code(int code) {
            this.code = code;
            return this;
        }

        public StrategiesResponseBuilder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public StrategyResponse build() {
            return new StrategyResponse(this);
        }
    }
}
