/*
 * Holds a status code and an InfoBean of four boxed numeric values, read through getters only.
 * With no setters or argument constructors, values reach these fields only by reflection or
 * deserialization.
 */
package com.eltalin.baidushenghuo.bean.order;

public class CityAgentBean {

    private int status;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        /**
         * Boxed types stay null when a value is absent, so callers must check them before
         * unboxing.
         */
        private Integer postmanOverTime;
        private Integer fixedOrderPsTime;
        private Double withPsKmInRang;
        private Integer outOneKmTime;

        public Integer getPostmanOverTime() {
            return postmanOverTime;
        }

        public Integer getFixedOrderPsTime() {
            return fixedOrderPsTime;
        }

        public Double getWithPsKmInRang() {
            return withPsKmInRang;
        }

        public Integer getOutOneKmTime() {
            return outOneKmTime;
        }
    }
}
