/*
 * Collects one operation record through setters and turns it into JSON with Gson, so the reported
 * keys are the field names; fields that were never set stay null and are left out, since a default
 * Gson skips nulls.
 */
package com.eltalin.o2o.data;

import com.google.gson.Gson;

/**
 * 一条操作统计：谁（user）做了什么（oper，如进店 "qt_si"、看商品 "goods_i"、加购物车 "sc_goods"），
 * 在哪个店铺（sid/sne）、哪件商品（gid/gne），从哪里进来（est），type 是加减购物车的方向。
 * jsonInfo 把它转成要上报的 JSON，键就是这些字段名。
 */
public class OPERATING_DATA {

    private String user;
    private String oper;
    private String est;
    private Long sid;
    private String sne;
    private Long gid;
    private String gne;
    private Integer type;

    public void setUser(String user) {
        this.user = user;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    public void setEst(String est) {
        this.est = est;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    public void setSne(String sne) {
        this.sne = sne;
    }

    public void setGid(Long gid) {
        this.gid = gid;
    }

    public void setGne(String gne) {
        this.gne = gne;
    }

    /**
     * Takes a primitive int that is boxed into the Integer field, so once set, type always appears
     * in the JSON.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String jsonInfo() {
        return new Gson().toJson(this);
    }
}
