/*
 * One selectable spec value, with price, weight and packet price as strings, stock numbers and a
 * selection flag; it is Serializable so it can sit inside serializable goods records.
 */
package com.eltalin.baidushenghuo.bean.guigeBean;

import java.io.Serializable;

public class SpecValues implements Serializable {

    public String id;
    public String name;
    public String nameLang;
    public String price;
    public Double originalPrice;
    public String weight;
    public String packetPrice;
    public Integer stock;
    public Integer checkStock;
    /**
     * Not a constructor argument, so each newly built value starts unselected (false) until
     * setSelect changes it.
     */
    public boolean isSelect;

    public SpecValues(String id, String name, String nameLang, String price, Double originalPrice, String weight,
                      String packetPrice, Integer stock, Integer checkStock) {
        this.id = id;
        this.name = name;
        this.nameLang = nameLang;
        this.price = price;
        this.originalPrice = originalPrice;
        this.weight = weight;
        this.packetPrice = packetPrice;
        this.stock = stock;
        this.checkStock = checkStock;
    }

    public String getName() {
        return name;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }
}
