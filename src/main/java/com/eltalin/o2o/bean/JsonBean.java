/*
 * Implements IPickerViewData, so the picker shows each province by its getPickerViewText value.
 * Each province holds a list of cities, and each city's area list holds district names as plain
 * strings.
 */
package com.eltalin.o2o.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 省份（assets/province.json 的一项，或由服务器的省市数据转换而来），给三级地址选择器用：
 * 省名、它的城市列表，每个城市有名称和区县列表。
 */
public class JsonBean implements IPickerViewData {

    /**
     * name has a setter but no getter, so it is read only through getPickerViewText.
     */
    private String name;
    private List<CityBean> cityList;

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    /**
     * 选择器上显示的文字：省名。
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {

        private String name;
        /**
         * area has no setter, so a CityBean built in code keeps it null.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
