/*
 * Holds a status code and a nested record with two URL strings, jifenUrl and fenXiaoUrl, exposed
 * through getters only.
 */
package com.eltalin.baidushenghuo.bean;

public class SysUrlBean {

    private Integer status;
    private InfoBean info;

    public Integer getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String jifenUrl;
        private String fenXiaoUrl;

        public String getJifenUrl() {
            return jifenUrl;
        }

        public String getFenXiaoUrl() {
            return fenXiaoUrl;
        }
    }
}
