/*
 * Pairs a game id with one of its rule ids; both are boxed, and Gson by default leaves an unset
 * null id out of the JSON.
 */
package com.eltalin.baidushenghuo.bean;

/**
 * 下单时提交的活动（满减、满赠），Gson 转成 gameInfoJson。
 */
public class GameInfoJsonBean {

    private Long gameId;
    private Long gameRuleId;

    public Long getGameId() {
        return gameId;
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public Long getGameRuleId() {
        return gameRuleId;
    }

    public void setGameRuleId(Long gameRuleId) {
        this.gameRuleId = gameRuleId;
    }
}
