package com.q1.sdk.common.entity;

import java.util.List;

/**
 * A purchase report rule of the config: for a real payment amount, the share of it (percentage) to
 * report and the amount (in cents) reported.
 */
public class PurchaseReportEntity {
    private int realPay;
    private List<RuleEntity> rule;

    public int getRealPay() {
        return realPay;
    }

    public List<RuleEntity> getRule() {
        return rule;
    }

    public static class RuleEntity {
        private double percentage;
        private double reportPay;

        public double getPercentage() {
            return percentage;
        }

        public double getReportPayDouble() {
            return reportPay;
        }
    }
}
