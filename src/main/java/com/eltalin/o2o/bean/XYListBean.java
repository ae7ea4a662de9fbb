package com.eltalin.o2o.bean;

/**
 * 协议列表的一项（设置 isAboutPageShowSomeXY 里的 JSON 数组）：名称和富文本类型 id。
 */
public class XYListBean {

    private String name;
    private String typeId;

    public String getName() {
        return name;
    }

    public String getTypeId() {
        return typeId;
    }
}
