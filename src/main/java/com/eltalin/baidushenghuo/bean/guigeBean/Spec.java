/*
 * Builds a spec group from constructor arguments: id, name, isSpecs flag, value list, price and
 * min and max counts.
 */
package com.eltalin.baidushenghuo.bean.guigeBean;

import java.util.List;

public class Spec {

    public String id;
    public String name;
    public String nameLang;
    public boolean isSpecs;
    public List<SpecValues> values;
    public double price;
    /**
     * The constructor leaves nameLang and originalPrice unset, so both stay null until assigned
     * through their public fields.
     */
    public Double originalPrice;
    public Integer minCount;
    public Integer maxCount;

    public Spec(String id, String name, boolean isSpecs, List<SpecValues> values, double price, Integer minCount,
                Integer maxCount) {
        this.id = id;
        this.name = name;
        this.isSpecs = isSpecs;
        this.values = values;
        this.price = price;
        this.minCount = minCount;
        this.maxCount = maxCount;
    }
}
