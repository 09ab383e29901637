package com.q1.sdk.common.entity;

import java.io.Serializable;

/**
 * Accumulated payments and the number of purchase reports sent, kept on the sd card.
 */
public class PayReportEntity implements Serializable {
    private double totalMoney;
    private int reportCount;

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }
}
