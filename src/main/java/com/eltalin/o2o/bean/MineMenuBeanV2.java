/*
 * Holds one menu entry for display: its name, an int status, and the icon either as an Integer
 * resource id or as a Drawable; nothing here chooses between the two image fields.
 */
package com.eltalin.o2o.bean;

import android.graphics.drawable.Drawable;

public class MineMenuBeanV2 {

    // 用这个字段判断显示的图标
    private int menuStatues;

    private String menuName;

    private Integer imageResource;

    private Drawable imgDrawable;

    public Drawable getImgDrawable() {
        return imgDrawable;
    }

    public void setImgDrawable(Drawable imgDrawable) {
        this.imgDrawable = imgDrawable;
    }

    public int getMenuStatues() {
        return menuStatues;
    }

    public void setMenuStatues(int menuStatues) {
        this.menuStatues = menuStatues;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public Integer getImageResource() {
        return imageResource;
    }

    /**
     * Takes an int, so getImageResource returns null until this is called.
     */
    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }
}
