/*
 * An attribute group of id, names and a public list of SpecValues, plus private min and max counts
 * readable only through getters; Serializable, so goods records can include it.
 */
package com.eltalin.baidushenghuo.bean.guigeBean;

import java.io.Serializable;
import java.util.List;

public class ZYGoodsAttrVOListData implements Serializable {

    public String id;
    public String name;
    public String nameLang;
    public List<SpecValues> goodsAttrValVOList;
    private Integer minCount;
    private Integer maxCount;

    public List<SpecValues> getGoodsAttrValVOList() {
        return goodsAttrValVOList;
    }

    public Integer getMinCount() {
        return minCount;
    }

    public Integer getMaxCount() {
        return maxCount;
    }
}
