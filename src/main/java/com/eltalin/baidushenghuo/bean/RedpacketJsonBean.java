/*
 * Wraps a single game id, which has a setter but no getter.
 */
package com.eltalin.baidushenghuo.bean;

/**
 * 下单时选用的红包，Gson 转成 redpacketJson。
 */
public class RedpacketJsonBean {

    private String gameId;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
