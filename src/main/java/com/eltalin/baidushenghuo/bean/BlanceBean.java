/*
 * Holds a balance reply: status and error plus one info object with two money amounts and two
 * account strings, each beside a real-name string.
 */
package com.eltalin.baidushenghuo.bean;

public class BlanceBean {

    private int status;
    private String error;
    /**
     * info is null until set, so getInfo().getMoney() throws NullPointerException on an unfilled
     * reply.
     */
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        /**
         * Primitive double, so an unset amount reads 0.0 and looks the same as a true zero
         * balance.
         */
        private double money;
        private double awardMoney;
        private String alipay;
        private String alipayRealName;
        private String tenpay;
        private String tenpayRealName;

        public double getMoney() {
            return money;
        }

        public double getAwardMoney() {
            return awardMoney;
        }

        public String getAlipay() {
            return alipay;
        }

        public String getAlipayRealName() {
            return alipayRealName;
        }

        public String getTenpay() {
            return tenpay;
        }

        public String getTenpayRealName() {
            return tenpayRealName;
        }
    }
}
