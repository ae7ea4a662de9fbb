/*
 * Holds a list of search hot words under a status code, with one string per entry in the words
 * field.
 */
package com.eltalin.o2o.bean;

import java.util.List;

/**
 * 搜索热词。
 */
public class HotWordsBean {

    private Integer status;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String words;

        public String getWords() {
            return words;
        }
    }
}
