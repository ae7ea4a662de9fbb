/*
 * Keeps an ordered list of block view classes, duplicates included, for EgglaContainerView.init to
 * create from top to bottom.
 */
package com.eltalin.o2o.widget.eggla.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合页面的区块清单：按注册顺序记下各区块的View类，由EgglaContainerView依次创建
 */
public class EgglaCombinationHelper {

    private final List<Class<?>> viewClasses = new ArrayList<>();

    /**
     * 注册一个区块，类须是有(Context)构造方法的View
     */
    public void regist(Class<?> viewClass) {
        viewClasses.add(viewClass);
    }

    public List<Class<?>> getViewClasses() {
        // Returns the live list, so changes made through it affect later init calls.
        return viewClasses;
    }
}
