/*
 * One string status is the whole reply; compare it with "1" using equals.
 */
package com.eltalin.easyinfo.bean;

/**
 * 收藏、取消收藏、评论信息的返回：status "1" 为成功。
 */
public class EasyInfoLikeBean {

    private String status;

    public String getStatus() {
        return status;
    }
}
