package com.q1.sdk.common.entity;

/**
 * The player's VIP service info: where the entrance shows (province codes), its texts and contact,
 * the amount (cents) still missing, and whether the VIP level is reached.
 */
public class VipEntity {
    private int code;
    private String message;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int[] vipEntranceLocation;
        private String vipSDKShowText;
        private String vipContactInfo;
        private int vipContactType;
        private double diffAmount;
        private int vipIsPreShow;
        private boolean reached;

        public int[] getVipEntranceLocation() {
            return vipEntranceLocation;
        }

        public String getVipSDKShowText() {
            return vipSDKShowText;
        }

        public String getVipContactInfo() {
            return vipContactInfo;
        }

        public int getVipContactType() {
            return vipContactType;
        }

        public double getDiffAmount() {
            return diffAmount;
        }

        public int getVipIsPreShow() {
            return vipIsPreShow;
        }

        public boolean isReached() {
            return reached;
        }
    }
}
