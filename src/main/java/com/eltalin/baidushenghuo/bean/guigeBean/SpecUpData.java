/*
 * Stores one chosen spec in public fields filled by the constructor, with price, weight and packet
 * price kept as strings alongside its count limits.
 */
package com.eltalin.baidushenghuo.bean.guigeBean;

public class SpecUpData {

    public boolean isSX;
    public String id;
    public String name;
    public String nameLang;
    public String price;
    public Double originalPrice;
    public String valuesName;
    public String weight;
    public String packetPrice;
    /**
     * The constructor leaves stock, checkStock and nowCount out, so they are null until code
     * assigns them directly.
     */
    public Integer stock;
    public Integer checkStock;
    public Integer minCount;
    public Integer maxCount;
    public Integer nowCount;

    public SpecUpData(boolean isSX, String id, String name, String nameLang, String price, Double originalPrice,
                      String valuesName, String weight, String packetPrice, Integer minCount, Integer maxCount) {
        this.isSX = isSX;
        this.id = id;
        this.name = name;
        this.nameLang = nameLang;
        this.price = price;
        this.originalPrice = originalPrice;
        this.valuesName = valuesName;
        this.weight = weight;
        this.packetPrice = packetPrice;
        this.minCount = minCount;
        this.maxCount = maxCount;
    }
}
