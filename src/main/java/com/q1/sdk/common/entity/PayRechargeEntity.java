package com.q1.sdk.common.entity;

import java.util.List;

/**
 * The recharge report rules of the config (sdk rules): the type, the stat type, the days the
 * payments count (dateLimit) and the rules by accumulated total (in cents).
 */
public class PayRechargeEntity {
    private int type;
    private int statType;
    private String dateLimit;
    private List<RulesBean> rules;

    public int getType() {
        return type;
    }

    public int getStatType() {
        return statType;
    }

    public String getDateLimit() {
        return dateLimit;
    }

    public List<RulesBean> getRules() {
        return rules;
    }

    public static class RulesBean {
        private double payTotal;
        private int numberOfReport;

        public double getPayTotalDouble() {
            return payTotal;
        }

        public int getNumberOfReport() {
            return numberOfReport;
        }
    }
}
