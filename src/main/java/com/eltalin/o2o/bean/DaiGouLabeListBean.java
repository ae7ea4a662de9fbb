package com.eltalin.o2o.bean;

/**
 * 代购标签。
 */
public class DaiGouLabeListBean {

    public static class DataBean {

        private String name;
        private String imageUrl;

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
