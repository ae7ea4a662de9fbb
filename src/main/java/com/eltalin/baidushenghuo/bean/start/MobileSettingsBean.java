/*
 * Read-only holder for a status code and a list of setting entries, each carrying four strings:
 * code, val, descs and note.
 */
package com.eltalin.baidushenghuo.bean.start;

import java.util.List;

public class MobileSettingsBean {

    private int status;
    /**
     * getData returns this list itself, so changes made by callers show here too.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String code;
        private String val;
        private String descs;
        private String note;

        public String getCode() {
            return code;
        }

        public String getVal() {
            return val;
        }

        public String getDescs() {
            return descs;
        }

        public String getNote() {
            return note;
        }
    }
}
