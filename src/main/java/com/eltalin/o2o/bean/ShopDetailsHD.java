/*
 * Carries one activity tag for a FlowLayout. The text passed to the constructor is what
 * getItemText returns, and the new-user flag, range, reward text, colour and background are set
 * afterwards.
 */
package com.eltalin.o2o.bean;

import com.eltalin.common.widget.FlowLayout;

/**
 * 活动标签（满减、满赠、配料……）：在 FlowLayout 里显示的一项。
 * 新用户标签（newUser）另外显示“减 award”；textColor、bgStyle 为空时标签保持默认样式。
 */
public class ShopDetailsHD implements FlowLayout.ModuleImpl {

    private String itemText;
    private boolean newUser;
    private String range;
    private String award;
    private Integer textColor;
    private Integer bgStyle;

    public ShopDetailsHD(String itemText) {
        this.itemText = itemText;
    }

    @Override
    public String getItemText() {
        return itemText;
    }

    /**
     * Primitive, so a tag never marked through setNewUser reads as false.
     */
    public boolean getNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public Integer getTextColor() {
        return textColor;
    }

    /**
     * Boxed on store, so getTextColor returns null until this is called. Once set, the colour
     * cannot be cleared back to null through the setter.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 标签背景的 drawable 资源 id。
     */
    public Integer getBgStyle() {
        return bgStyle;
    }

    public void setBgStyle(int bgStyle) {
        this.bgStyle = bgStyle;
    }
}
