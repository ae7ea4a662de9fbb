/*
 * Groups filter options: a type name over a list of children, each with a name, an id and a
 * selected flag.
 */
package com.eltalin.baidushenghuo.bean;

import java.util.List;

public class FiltrateBean {

    private String typeName;
    private List<Children> children;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<Children> getChildren() {
        return children;
    }

    public void setChildren(List<Children> children) {
        this.children = children;
    }

    /**
     * Fields are public and mutable, so a selection is toggled by writing isSelected directly;
     * there is no no-argument constructor.
     */
    public static class Children {

        public String name;
        public int id;
        public boolean isSelected;

        public Children(String name, int id, boolean isSelected) {
            this.name = name;
            this.id = id;
            this.isSelected = isSelected;
        }
    }
}
