/*
 * Holds the result of a place text search, where each entry gives a formatted address and its
 * coordinates. Reaching a coordinate takes results.get(i).getGeometry().getLocation().getLat(),
 * and any step can be null when the value is absent. A search with no match gives an empty results
 * list.
 */
package com.eltalin.o2o.bean;

import java.util.List;

/**
 * 谷歌地点文字搜索的返回：results 里每项有格式化地址和坐标。
 */
public class GMAddressBean {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {

        private String formatted_address;
        private GeometryBean geometry;

        public String getFormatted_address() {
            return formatted_address;
        }

        public GeometryBean getGeometry() {
            return geometry;
        }

        public static class GeometryBean {

            private LocationBean location;

            public LocationBean getLocation() {
                return location;
            }

            public static class LocationBean {

                private Double lat;
                private Double lng;

                public Double getLat() {
                    return lat;
                }

                public Double getLng() {
                    return lng;
                }
            }
        }
    }
}
