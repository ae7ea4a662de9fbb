/*
 * Holds an Integer status and a nested record with one Integer count; both read null when unset.
 */
package com.eltalin.baidushenghuo.bean.message;

public class MsgNoReadBean {

    private Integer status;
    private InfoBean info;

    public Integer getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private Integer count;

        public Integer getCount() {
            return count;
        }
    }
}
