/*
 * Holds a list of corridor entries, each with an id, name, address and coordinates. Entries can be
 * sorted by their pinyin letter once it has been filled in.
 */
package com.eltalin.o2o.bean;

import java.util.List;

/**
 * 楼道（代理地址）列表。pinyin 不在服务器数据里，由界面按名称首字母填入，用来排序和分组。
 */
public class CorridorBean {

    private Integer status;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Being Comparable lets Collections.sort order the entries directly. Because that sort is
     * stable, entries with equal pinyin keep their original order.
     */
    public static class DataBean implements Comparable<DataBean> {

        private Long id;
        private String name;
        private String address;
        private Double lat;
        private Double lng;
        private String pinyin;

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        /**
         * 按首字母排序，没有首字母的排在最后。
         */
        @Override
        public int compareTo(DataBean o) {
            if (pinyin == null) {
                return o.pinyin == null ? 0 : 1;
            }
            if (o.pinyin == null) {
                return -1;
            }
            // String.compareTo compares char codes, so upper case sorts before lower case, and "Z"
            // comes before "a". Example: entries with pinyin "B", null and "A" sort to "A", "B",
            // null.
            return pinyin.compareTo(o.pinyin);
        }
    }
}
