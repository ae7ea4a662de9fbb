/*
 * Holds one flattened row whose fields carry the prefixes h, g and s or none, as the class comment
 * describes; among them are start and end times, a shop id, agents in two forms, rang and award
 * amounts, and a name, price, original price and image for s. Every field is a boxed number, a
 * String or a List, so anything not set reads null.
 */
package com.eltalin.baidushenghuo.bean;

import com.eltalin.o2o.bean.PlatformListBeanV2;

import java.util.List;

/**
 * 店铺/平台活动的一条规则（活动 h、规则 g、赠品 s 拍平），由 SysDBUtils 存在本地。
 */
public class GameRuleBean {

    /**
     * Accessors keep the field's lower-case prefix, as in gethId and sethId, rather than the usual
     * getHId form.
     */
    private Long hId;
    private Integer bossType;
    private Integer gameType;
    /**
     * Boxed Long, so a row with no start or end time gives null, and unboxing it for a comparison
     * throws.
     */
    private Long startTime;
    private Long endTime;
    private Long canEnjoyTimes;
    private String hname;
    private String hdescs;
    private String hnote;
    private Long shopId;
    /**
     * The agents are kept both as a list and as the agentIds string; setting one does not update
     * the other.
     */
    private List<PlatformListBeanV2.DataBean.AgentListBean> agentList;
    private String agentIds;
    private Long gId;
    private String gname;
    /**
     * rang and award are Double and null when unset; arithmetic on them unboxes and throws
     * NullPointerException on null.
     */
    private Double rang;
    private Double award;
    private Long goodsId;
    private Long sId;
    private String sname;
    private String sdescs;
    /**
     * price and originalPrice are kept side by side, and neither is derived from the other here.
     */
    private Double price;
    private Double originalPrice;
    private String imageUrl;

    public Long gethId() {
        return hId;
    }

    public void sethId(Long hId) {
        this.hId = hId;
    }

    public void setBossType(Integer bossType) {
        this.bossType = bossType;
    }

    public Integer getGameType() {
        return gameType;
    }

    public void setGameType(Integer gameType) {
        this.gameType = gameType;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setCanEnjoyTimes(Long canEnjoyTimes) {
        this.canEnjoyTimes = canEnjoyTimes;
    }

    public void setHname(String hname) {
        this.hname = hname;
    }

    public void setHdescs(String hdescs) {
        this.hdescs = hdescs;
    }

    public void setHnote(String hnote) {
        this.hnote = hnote;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setAgentList(List<PlatformListBeanV2.DataBean.AgentListBean> agentList) {
        this.agentList = agentList;
    }

    public String getAgentIds() {
        return agentIds;
    }

    public void setAgentIds(String agentIds) {
        this.agentIds = agentIds;
    }

    public Long getgId() {
        return gId;
    }

    public void setgId(Long gId) {
        this.gId = gId;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public Double getRang() {
        return rang;
    }

    public void setRang(Double rang) {
        this.rang = rang;
    }

    public Double getAward() {
        return award;
    }

    public void setAward(Double award) {
        this.award = award;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public void setsId(Long sId) {
        this.sId = sId;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setSdescs(String sdescs) {
        this.sdescs = sdescs;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setOriginalPrice(Double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
